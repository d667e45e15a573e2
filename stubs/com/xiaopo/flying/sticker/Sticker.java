// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A sticker drawn in its own box from (0, 0) to (width, height), placed on the view by its matrix.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();

    abstract int width();

    abstract int height();

    abstract void draw(Canvas canvas);

    /** Where the sticker stands on the view: its box mapped through its matrix. */
    RectF bounds() {
        RectF bounds = new RectF(0, 0, width(), height());
        matrix.mapRect(bounds);
        return bounds;
    }
}
