// Stands in for the outside drawing library's shadow-line brush: a small working replacement
// written from its callers. A line over a crisp half-dark copy of itself 3dp down and right.
package com.km.drawonphotolib.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class ShadowLineBrush extends BrushStroke {
    private final float offset;

    public ShadowLineBrush(Context context) {
        super(BrushStyles.SHADOW_LINE);
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        offset = 3f * density;
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.BLACK);
        paint.setAlpha(Color.alpha(color) / 2);
        canvas.save();
        canvas.translate(offset, offset);
        canvas.drawPath(path, paint);
        canvas.restore();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
