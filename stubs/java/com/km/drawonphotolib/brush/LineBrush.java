// Stands in for the outside drawing library's line brush: a small working replacement written
// from its callers. A straight line from where the finger went down to where it is now.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class LineBrush extends BrushStroke {

    public LineBrush() {
        super(BrushStyles.LINE);
    }

    @Override
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        float[] ends = ends();
        canvas.drawLine(ends[0], ends[1], ends[2], ends[3], paint);
    }
}
