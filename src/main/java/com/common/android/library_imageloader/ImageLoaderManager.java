/*
 * Eagerly created singleton that gives every caller the same loader object, a GlideImageLoader
 * built once when the class initializes.
 */
package com.common.android.library_imageloader;

/**
 * Holds the app-wide image loader.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private final ImageLoader loader = new GlideImageLoader();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader getLoader() {
        return loader;
    }
}
