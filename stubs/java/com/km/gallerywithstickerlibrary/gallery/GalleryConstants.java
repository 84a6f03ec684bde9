// Stands in for the outside gallery library's extra names: a small working replacement written
// from its callers (MainActivity.openGallery).
package com.km.gallerywithstickerlibrary.gallery;

/** Extra names that GalleryTabActivity reads. */
public final class GalleryConstants {

    /** String: the title shown above the images. */
    public static final String EXTRA_TITLE = "gallery_title";
    /** Boolean: offer stickers too. This stand-in never does. */
    public static final String EXTRA_SHOW_STICKERS = "gallery_show_stickers";
    /** Boolean: allow picking several images. This stand-in picks one. */
    public static final String EXTRA_MULTI_SELECT = "gallery_multi_select";
    /** Boolean: offer the camera. This stand-in never does. */
    public static final String EXTRA_SHOW_CAMERA = "gallery_show_camera";

    private GalleryConstants() {
    }
}
