// Stands in for the outside drawing library's glow brush: a small working replacement written
// from its callers. A blurred halo in the colour (radius: the param, else the size) around a
// thin white core.
package com.km.drawonphotolib.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class GlowBrush extends BrushStroke {

    public GlowBrush() {
        super(BrushStyles.GLOW);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        int alpha = paint.getAlpha();
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, paramOr(strokeSize())),
                BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
        paint.setMaskFilter(null);
        paint.setStrokeWidth(Math.max(1f, strokeSize() / 3f));
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }
}
