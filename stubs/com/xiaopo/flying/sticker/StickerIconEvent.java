// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What an icon of the current sticker does with a touch that starts on it.
 */
public interface StickerIconEvent {

    /**
     * The library declares all three methods without default bodies.
     */
    default void onActionDown(StickerView view, MotionEvent event) { }

    default void onActionMove(StickerView view, MotionEvent event) { }

    void onActionUp(StickerView view, MotionEvent event);
}
