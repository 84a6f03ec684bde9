// Stands in for the outside drawing library's mosaic brush: a small working replacement written
// from its callers. Like the tile brush, but the squares touch and each has its own shade.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class MosaicBrush extends TileBrush {

    public MosaicBrush(int viewWidth, int viewHeight) {
        super(BrushStyles.MOSAIC, viewWidth, viewHeight);
    }

    @Override
    protected void drawCell(Canvas canvas, Paint paint, int col, int row, float cell) {
        int alpha = paint.getAlpha();
        int base = getColor();
        // 0.6 to 1.0 of the colour, fixed per square.
        float shade = 0.6f + 0.4f * (((col * 73856093) ^ (row * 19349663)) & 0xff) / 255f;
        paint.setColor(Color.rgb((int) (Color.red(base) * shade), (int) (Color.green(base) * shade),
                (int) (Color.blue(base) * shade)));
        paint.setAlpha(alpha);
        canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, paint);
    }
}
