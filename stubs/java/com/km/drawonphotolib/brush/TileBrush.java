// Stands in for the outside drawing library's tile brush: a small working replacement written
// from its callers. Fills the squares of a brush-sized grid that the path crosses, with a gap
// between tiles, inside the view's width x height.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

import java.util.HashSet;
import java.util.Set;

public class TileBrush extends BrushStroke {
    private final int viewWidth;
    private final int viewHeight;

    public TileBrush(int viewWidth, int viewHeight) {
        this(BrushStyles.TILE, viewWidth, viewHeight);
    }

    protected TileBrush(int style, int viewWidth, int viewHeight) {
        super(style);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float cell = Math.max(4f, strokeSize());
        Set<Long> drawn = new HashSet<>();
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        if (viewWidth > 0 && viewHeight > 0) {
            canvas.clipRect(0, 0, viewWidth, viewHeight);
        }
        for (float[] point : samplePath(path, cell / 2f)) {
            int col = (int) Math.floor(point[0] / cell);
            int row = (int) Math.floor(point[1] / cell);
            if (drawn.add(((long) col << 32) ^ (row & 0xffffffffL))) {
                drawCell(canvas, paint, col, row, cell);
            }
        }
        canvas.restore();
    }

    protected void drawCell(Canvas canvas, Paint paint, int col, int row, float cell) {
        canvas.drawRect(col * cell + 1, row * cell + 1, (col + 1) * cell - 1, (row + 1) * cell - 1,
                paint);
    }
}
