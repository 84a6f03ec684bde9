// Stands in for the outside image loader's configuration and its builder: a small working
// replacement written from its callers. The configuration is the served loader's
// ImageLoaderConfiguration.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public final class e_2 {
    final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a {
        private final Context context;
        private final ImageLoaderConfiguration.Builder builder;
        private FileNameGenerator fileNameGenerator =
                DefaultConfigurationFactory.createFileNameGenerator();

        public a(Context context) {
            this.context = context;
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** Number of threads that load images in the background. */
        public a a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        /** Priority of those threads (Thread.MIN_PRIORITY to Thread.MAX_PRIORITY). */
        public a b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** Keep one decoded size per image in the memory cache. */
        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** The memory cache; a later call replaces an earlier one. */
        public a a(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        /** How files in the disk cache are named. */
        public a a(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /** Options used by every load that names none. */
        public a a(c_2 defaultOptions) {
            builder.defaultDisplayImageOptions(defaultOptions.options);
            return this;
        }

        /**
         * Builds the configuration. The disk cache gets a folder of its own in the app's cache,
         * so emptying it deletes no other file there.
         */
        public e_2 b() {
            File folder = new File(context.getCacheDir(), "image-loader");
            builder.diskCache(new UnlimitedDiskCache(folder, null, fileNameGenerator));
            return new e_2(builder.build());
        }
    }
}
