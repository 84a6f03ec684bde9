// Stands in for the outside image loader's display options and their builder: a small working
// replacement written from its callers. The options are the served loader's DisplayImageOptions.
package com.a.a.b;

import com.a.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** The drawable shown while an image loads into a view. */
        public a a(int drawableId) {
            builder.showImageOnLoading(drawableId);
            return this;
        }

        /** Keep loaded bitmaps in the memory cache. */
        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** Keep loaded images in the disk cache. */
        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a a(d scaleType) {
            builder.imageScaleType(scaleType.toScaleType());
            return this;
        }

        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}
