// Stands in for the outside drawing library's brush settings: a small working replacement
// written from its callers. It carries the last brush's values back into the next picker.
package com.km.drawonphotolib.settings;

import android.graphics.Color;

public class BrushSettings {
    private int color = Color.RED;
    private int alpha = 255;
    private int size = 15;
    private int opacity = 255;
    private int spread;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }
}
