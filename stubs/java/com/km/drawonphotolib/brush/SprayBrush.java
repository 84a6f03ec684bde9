// Stands in for the outside drawing library's spray brush: a small working replacement written
// from its callers. Random fine dots within the brush size around the path.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

import java.util.Random;

public class SprayBrush extends BrushStroke {

    public SprayBrush() {
        super(BrushStyles.SPRAY);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        Random random = strokeRandom();
        float radius = strokeSize();
        float dot = Math.max(1f, radius / 8f);
        paint.setStyle(Paint.Style.FILL);
        for (float[] point : samplePath(path, radius / 2f)) {
            for (int i = 0; i < 12; i++) {
                double angle = random.nextDouble() * 2 * Math.PI;
                double distance = Math.sqrt(random.nextDouble()) * radius;
                canvas.drawCircle(point[0] + (float) (Math.cos(angle) * distance),
                        point[1] + (float) (Math.sin(angle) * distance), dot, paint);
            }
        }
    }
}
