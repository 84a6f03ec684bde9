// Stands in for the outside drawing library's pen brush: a small working replacement written
// from its callers. A plain solid line.
package com.km.drawonphotolib.brush;

import com.km.drawonphotolib.brushstyles.BrushStyles;

public class PenBrush extends BrushStroke {

    public PenBrush() {
        super(BrushStyles.PEN);
    }
}
