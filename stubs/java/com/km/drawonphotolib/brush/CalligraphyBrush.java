// Stands in for the outside drawing library's calligraphy brush: a small working replacement
// written from its callers. A flat nib held at 45 degrees: thin copies of the path side by side
// across the brush size, painted as one shape.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class CalligraphyBrush extends BrushStroke {

    public CalligraphyBrush() {
        super(BrushStyles.CALLIGRAPHY);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float size = strokeSize();
        float nib = Math.max(1f, size / 4f);
        Path shape = new Path();
        for (float d = -size / 2f; d <= size / 2f; d += Math.max(1f, nib / 2f)) {
            shape.addPath(path, d * 0.7071f, -d * 0.7071f);
        }
        paint.setStrokeWidth(nib);
        canvas.drawPath(shape, paint);
    }
}
