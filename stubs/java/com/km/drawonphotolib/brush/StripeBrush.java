// Stands in for the outside drawing library's stripe brush: a small working replacement written
// from its callers. A faint wide band crossed by solid stripes half a size long.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class StripeBrush extends BrushStroke {

    public StripeBrush() {
        super(BrushStyles.STRIPE);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        int alpha = paint.getAlpha();
        float stripe = strokeSize() / 2f;
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAlpha(alpha / 3);
        canvas.drawPath(path, paint);
        paint.setAlpha(alpha);
        paint.setPathEffect(new DashPathEffect(new float[]{stripe, stripe}, 0));
        canvas.drawPath(path, paint);
    }
}
