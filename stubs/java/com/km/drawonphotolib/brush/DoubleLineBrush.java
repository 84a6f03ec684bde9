// Stands in for the outside drawing library's double-line brush: a small working replacement
// written from its callers. Two thin parallel lines, the edges of a stroke 1.5 sizes wide.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class DoubleLineBrush extends BrushStroke {

    public DoubleLineBrush() {
        super(BrushStyles.DOUBLE_LINE);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        Paint outline = new Paint();
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(strokeSize() * 1.5f);
        outline.setStrokeJoin(Paint.Join.ROUND);
        Path edges = new Path();
        outline.getFillPath(path, edges);
        paint.setStrokeWidth(Math.max(1f, strokeSize() / 4f));
        canvas.drawPath(edges, paint);
    }
}
