package com.common.android.library_imageloader.transformations;

/**
 * Options of the image transformations.
 */
public final class ImageTransformation {
    /**
     * Which corners a rounded-corner load rounds.
     */
    public enum Transformation {
        ALL
    }

    private ImageTransformation() {
    }
}
