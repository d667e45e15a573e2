/*
 * Declines every touch event it receives.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The picture's touch listener. It handles no touch, so a tap on the picture still reaches the
 * image area's click, which closes the bottom panels.
 */
public class TouchIgnoreListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent, and with it
        // its click listener, still runs.
        return false;
    }
}
