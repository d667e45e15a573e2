// Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
// from MainActivity's calls alone.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children, the current one with a border and its icons at the
 * corners. A touch down on an icon of the current sticker runs that icon's event; a touch down on
 * a sticker makes it current and a drag moves it. Touches elsewhere are left to the views below.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerTouchedDown(Sticker sticker);
        void onStickerAdded(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean locked;
    private BitmapStickerIcon touchedIcon;
    private boolean moved;
    private Sticker lastTapped;
    private long lastTapTime;
    Sticker current;
    OnStickerOperationListener listener;
    final Matrix downMatrix = new Matrix();
    float downX;
    float downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    /** Adds the sticker in the middle of the view and makes it the current one. */
    public void addSticker(Sticker sticker) {
        // Places the sticker at its own size, while the library also scales a new sticker down to
        // half of what fits the view. Before layout, getWidth() is 0 here, while the library waits
        // for layout first.
        sticker.matrix.setTranslate((getWidth() - sticker.width()) / 2f, (getHeight() - sticker.height()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    /** Removes the current sticker; none is current after it. */
    public void removeCurrentSticker() {
        Sticker removed = current;
        stickers.remove(removed);
        current = null;
        invalidate();
        listener.onStickerDeleted(removed);
    }

    /** true hides the border and icons and ignores touches; false shows them again. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Every listener call in this stub assumes a listener is set, unlike the library, which skips
     * the calls when none is.
     */
    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Puts the sticker in the current one's place, where that one stands. */
    public void replace(Sticker sticker) {
        sticker.matrix.set(current.matrix);
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null || locked) return;
        canvas.drawRect(current.bounds(), borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.drawable.setBounds(iconBounds(icon));
            icon.drawable.draw(canvas);
        }
    }

    private Rect iconBounds(BitmapStickerIcon icon) {
        RectF bounds = current.bounds();
        int x = (int) (icon.gravity == BitmapStickerIcon.LEFT_TOP || icon.gravity == BitmapStickerIcon.LEFT_BOTOM ? bounds.left : bounds.right);
        int y = (int) (icon.gravity == BitmapStickerIcon.LEFT_TOP || icon.gravity == BitmapStickerIcon.RIGHT_TOP ? bounds.top : bounds.bottom);
        int radius = icon.drawable.getIntrinsicWidth() / 2;
        return new Rect(x - radius, y - radius, x + radius, y + radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles one finger only, while the library also zooms and rotates the current sticker
        // with a two-finger gesture.
        if (locked) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                if (current != null) {
                    for (BitmapStickerIcon icon : icons) {
                        if (icon.event != null && iconBounds(icon).contains((int) x, (int) y)) touchedIcon = icon;
                    }
                }
                if (touchedIcon == null) {
                    Sticker touched = null;
                    for (Sticker sticker : stickers) {
                        if (sticker.bounds().contains(x, y)) touched = sticker;
                    }
                    if (touched == null) return false;
                    current = touched;
                    listener.onStickerTouchedDown(touched);
                    if (touched == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onStickerDoubleTapped(touched);
                    }
                }
                downX = x;
                downY = y;
                downMatrix.set(current.matrix);
                moved = false;
                if (touchedIcon != null) touchedIcon.event.onActionDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                if (touchedIcon != null) {
                    touchedIcon.event.onActionMove(this, event);
                } else {
                    moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) break;
                if (touchedIcon != null) {
                    touchedIcon.event.onActionUp(this, event);
                } else if (moved) {
                    listener.onStickerDragFinished(current);
                } else {
                    listener.onStickerClicked(current);
                    lastTapped = current;
                    lastTapTime = event.getEventTime();
                }
                break;
        }
        invalidate();
        return true;
    }
}
