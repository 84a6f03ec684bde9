// Stands in for the outside drawing library's brush style ids: a small working replacement
// written from its callers. Styles start at 1, so 0 means "no style".
package com.km.drawonphotolib.brushstyles;

public final class BrushStyles {
    public static final int PEN = 1;
    public static final int MARKER = 2;
    public static final int SPRAY = 3;
    public static final int CHALK = 4;
    public static final int TILE = 5;
    public static final int MOSAIC = 6;
    public static final int GLOW = 7;
    public static final int LINE = 8;
    public static final int PENCIL = 9;
    public static final int DOTTED = 10;
    public static final int CALLIGRAPHY = 11;
    public static final int DOUBLE_LINE = 12;
    public static final int STRIPE = 13;
    public static final int SHADOW = 14;
    public static final int EMBOSS = 15;
    public static final int ZIGZAG = 16;
    public static final int BUBBLE = 17;
    public static final int SHADOW_LINE = 18;

    private BrushStyles() {
    }
}
