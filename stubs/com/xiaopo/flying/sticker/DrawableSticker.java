// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its own size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, width(), height());
    }

    @Override
    int width() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int height() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
