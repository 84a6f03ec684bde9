// Stands in for the outside text art library's extra names: a small working replacement written
// from its caller (StickerActivityPath's imageViewAddText case).
package com.km.textartlib;

/** Extra names that TextArtLibActivity takes; each note says what this stand-in does with it. */
public final class TextArtExtras {

    /** Boolean: the user has paid. This stand-in has nothing to unlock, so it changes nothing. */
    public static final String EXTRA_IS_PAID = "textart_is_paid";
    /** Drawable id: the back button. */
    public static final String EXTRA_BACK_BUTTON = "textart_back_button";
    /** Drawable id: the done button. */
    public static final String EXTRA_DONE_BUTTON = "textart_done_button";
    /** Colour: the top bar and the text drawn into the image. */
    public static final String EXTRA_PRIMARY_COLOR = "textart_primary_color";
    /** Colour: the text field's selection highlight. */
    public static final String EXTRA_ACCENT_COLOR = "textart_accent_color";
    /** Drawable id: the text field's background. */
    public static final String EXTRA_INPUT_FIELD_BACKGROUND = "textart_input_field_background";
    /** Drawable id: the font size panel. This stand-in has no font size panel. */
    public static final String EXTRA_FONT_SIZE_BACKGROUND = "textart_font_size_background";
    /** Drawable id: the font size slider's thumb. This stand-in has no slider. */
    public static final String EXTRA_SEEKBAR_THUMB = "textart_seekbar_thumb";
    /** Drawable id: the font size slider's track. This stand-in has no slider. */
    public static final String EXTRA_SEEKBAR_BACKGROUND = "textart_seekbar_background";
    /** Boolean: show ads. This stand-in shows none. */
    public static final String EXTRA_SHOW_ADS = "textart_show_ads";
    /** Drawable id: a texture for the text. This stand-in draws in the primary colour. */
    public static final String EXTRA_TEXTURE = "textart_texture";
    /** Boolean: use EXTRA_TEXTURE. This stand-in draws in the primary colour. */
    public static final String EXTRA_TEXTURE_ENABLED = "textart_texture_enabled";

    private TextArtExtras() {
    }
}
