// Stands in for the outside image loader's process-wide entry point: a small working replacement
// written from its callers. The work is handed on to the served loader's ImageLoader singleton.
package com.a.a.b;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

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
     * Loads the image at uri on the calling thread and returns it, or null when it cannot be
     * read. Takes the loader's URIs ("file://", "content://", "drawable://<id>", "assets://",
     * "http(s)://") and plain file paths.
     */
    public Bitmap a(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        return ImageLoader.getInstance().loadImageSync(toLoaderUri(uri));
    }

    /** Empties the disk cache. */
    public void b() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearDiskCache();
        }
    }

    /** Empties the memory cache. */
    public void c() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    /** Stops background loads; later loads start the loader's threads again. */
    public void d() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.stop();
        }
    }

    // The loader reads "file://" URIs as raw paths: a plain path gets the scheme, and an
    // encoded URI (e.g. a space as %20) is decoded when its raw form names no file.
    private static String toLoaderUri(String uri) {
        if (uri.startsWith("/")) {
            return "file://" + uri;
        }
        if (uri.startsWith("file://") && !new File(uri.substring(7)).exists()) {
            String path = Uri.parse(uri).getPath();
            if (path != null) {
                return "file://" + path;
            }
        }
        return uri;
    }
}
