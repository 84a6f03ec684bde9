// Stands in for the outside drawing library's dotted brush: a small working replacement written
// from its callers. Round dots of the brush size, two sizes apart, through a dash effect.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class DottedBrush extends BrushStroke {

    public DottedBrush() {
        super(BrushStyles.DOTTED);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new DashPathEffect(new float[]{1f, strokeSize() * 2f}, 0));
        canvas.drawPath(path, paint);
    }
}
