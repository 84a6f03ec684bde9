// Stands in for the outside drawing library's emboss brush: a small working replacement written
// from its callers. A line lit from one side so it looks raised.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class EmbossBrush extends BrushStroke {

    public EmbossBrush() {
        super(BrushStyles.EMBOSS);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float blur = Math.max(1f, spreadOr(strokeSize() / 3f));
        paint.setMaskFilter(new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 8f, blur));
        canvas.drawPath(path, paint);
    }
}
