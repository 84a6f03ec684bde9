// Stands in for the outside drawing library's style callback: a small working replacement
// written from its callers. The picker hands over the chosen brush (a BrushStroke).
package com.km.drawonphotolib.brushstyles;

public interface BrushStyleListener {
    void onBrushStyleChanged(Object brush);
}
