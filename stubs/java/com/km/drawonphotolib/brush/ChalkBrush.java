// Stands in for the outside drawing library's chalk brush: a small working replacement written
// from its callers. A rough, slightly transparent line with jagged edges.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class ChalkBrush extends BrushStroke {

    public ChalkBrush() {
        super(BrushStyles.CHALK);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        paint.setPathEffect(new DiscretePathEffect(4f, Math.max(1f, strokeSize() / 3f)));
        paint.setAlpha(paint.getAlpha() * 3 / 4);
        canvas.drawPath(path, paint);
    }
}
