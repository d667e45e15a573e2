// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Mirrors the current sticker left to right in its place when the touch on its icon ends.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Sticker sticker = view.current;
        sticker.matrix.preScale(-1, 1, sticker.width() / 2f, sticker.height() / 2f);
        view.invalidate();
        // Unlike the library, this runs with no check that a sticker is current or that a listener
        // is set.
        view.listener.onStickerFlipped(sticker);
    }
}
