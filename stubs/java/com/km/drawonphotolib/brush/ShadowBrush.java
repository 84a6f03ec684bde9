// Stands in for the outside drawing library's shadow brush: a small working replacement written
// from its callers. A line casting a soft dark shadow (blur: the spread, else half the size).
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class ShadowBrush extends BrushStroke {

    public ShadowBrush() {
        super(BrushStyles.SHADOW);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float radius = spreadOr(strokeSize() / 2f);
        paint.setShadowLayer(radius, radius / 2f, radius / 2f, Color.argb(160, 0, 0, 0));
        canvas.drawPath(path, paint);
    }
}
