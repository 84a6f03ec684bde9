// Stands in for the outside image loader's process-wide entry point: a small working replacement
// written from its callers. The work is handed on to the served loader's ImageLoader singleton.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    /**
     * Configures the shared loader. A loader configured before (an earlier Application in the
     * same process) is shut down first, so the newest configuration and context win.
     */
    public synchronized void a(e_2 configuration) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
        loader.init(configuration.configuration);
    }

    /**
     * Loads the image at uri ("drawable://<id>", "file://", "content://", ...) on the calling
     * thread and returns it, or null when it cannot be read.
     */
    public Bitmap a(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    /** Empties the disk cache. */
    public void b() {
        ImageLoader.getInstance().clearDiskCache();
    }

    /** Empties the memory cache. */
    public void c() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** Stops background loads; later loads start the loader's threads again. */
    public void d() {
        ImageLoader.getInstance().stop();
    }
}
