// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Removes the current sticker when the touch on its icon ends.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
