// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the current sticker, with the event that a touch on it runs.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent event;

    /**
     * The library's icon extends DrawableSticker, while this stub only holds a drawable and a
     * gravity.
     */
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }
}
