// Stands in for the outside drawing library's pencil brush: a small working replacement written
// from its callers. A thin, slightly faded line.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class PencilBrush extends BrushStroke {

    public PencilBrush() {
        super(BrushStyles.PENCIL);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        paint.setStrokeWidth(Math.max(1f, strokeSize() / 4f));
        paint.setAlpha(paint.getAlpha() * 4 / 5);
        canvas.drawPath(path, paint);
    }
}
