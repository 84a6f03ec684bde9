// Stands in for the outside drawing library's bubble brush: a small working replacement written
// from its callers. Ring outlines of random sizes scattered along the path (by the spread, else
// half the size).
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

import java.util.Random;

public class BubbleBrush extends BrushStroke {

    public BubbleBrush() {
        super(BrushStyles.BUBBLE);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        Random random = strokeRandom();
        float size = strokeSize();
        float jitter = spreadOr(size / 2f);
        paint.setStrokeWidth(Math.max(1f, size / 8f));
        for (float[] point : samplePath(path, size)) {
            float radius = size / 4f + random.nextFloat() * size / 2f;
            canvas.drawCircle(point[0] + (random.nextFloat() - 0.5f) * 2f * jitter,
                    point[1] + (random.nextFloat() - 0.5f) * 2f * jitter, radius, paint);
        }
    }
}
