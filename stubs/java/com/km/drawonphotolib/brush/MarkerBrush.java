// Stands in for the outside drawing library's marker brush: a small working replacement written
// from its callers. A wide, half-transparent line with square ends.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class MarkerBrush extends BrushStroke {

    public MarkerBrush() {
        super(BrushStyles.MARKER);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(strokeSize() * 1.5f);
        paint.setAlpha(paint.getAlpha() / 2);
        canvas.drawPath(path, paint);
    }
}
