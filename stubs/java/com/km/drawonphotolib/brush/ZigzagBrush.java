// Stands in for the outside drawing library's zigzag brush: a small working replacement written
// from its callers. A thin line swinging from side to side of the path: one corner every
// spacing pixels (else the size), the spread (else half the size) out from the path.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class ZigzagBrush extends BrushStroke {

    public ZigzagBrush() {
        super(BrushStyles.ZIGZAG);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float amplitude = spreadOr(strokeSize() / 2f);
        Path zigzag = new Path();
        int i = 0;
        for (float[] point : samplePath(path, spacingOr(strokeSize()))) {
            float offset = (i % 2 == 0) ? amplitude : -amplitude;
            // Out along the normal of the path's direction.
            float x = point[0] - point[3] * offset;
            float y = point[1] + point[2] * offset;
            if (i++ == 0) {
                zigzag.moveTo(x, y);
            } else {
                zigzag.lineTo(x, y);
            }
        }
        paint.setStrokeWidth(Math.max(1f, strokeSize() / 3f));
        canvas.drawPath(zigzag, paint);
    }
}
