// Stands in for the outside image loader's scale-type enum: a small working replacement written
// from its callers. Each constant names the served loader's scale type it means.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    /** Decode scaled down to the target size exactly. */
    EXACTLY(ImageScaleType.EXACTLY);

    private final ImageScaleType scaleType;

    d(ImageScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageScaleType toScaleType() {
        return scaleType;
    }
}
