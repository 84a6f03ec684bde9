/*
 * Runs once at process start and sets up the shared Universal Image Loader singleton. Code that
 * calls ImageLoader.getInstance() then gets images cached in memory and on disk, scaled exactly to
 * their views, with the loader drawable shown while each one loads.
 */
package com.km.snapphotoeffects;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ApplicationController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Default display options and configuration of the shared image loader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Uses five worker threads and an LRU memory cache capped at 10485760 bytes (10 x 1024 x
        // 1024, so 10 MiB), and names disk cache files by the MD5 of each image URI.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(5)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCache(new LruMemoryCache(10485760))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(defaultOptions).build());
    }
}
