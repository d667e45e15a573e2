// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Scales the current sticker around its centre as its icon is dragged: by how far the finger is
 * from the centre now, against how far it was at the touch down.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        Sticker sticker = view.current;
        sticker.matrix.set(view.downMatrix);
        RectF start = sticker.bounds();
        float scale = (float) Math.hypot(event.getX() - start.centerX(), event.getY() - start.centerY())
                / (float) Math.hypot(view.downX - start.centerX(), view.downY - start.centerY());
        // Scales only, while the library's zoom icon also rotates the sticker with the finger.
        sticker.matrix.postScale(scale, scale, start.centerX(), start.centerY());
        view.invalidate();
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.listener.onStickerZoomFinished(view.current);
    }
}
