/*
 * Callback through which a tapped filter preview hands its filtered bitmap on.
 */
package listeners;

import android.graphics.Bitmap;

/**
 * Told by FilterThumbAdapter which filtered bitmap was tapped.
 */
public interface BitmapListener {
    void onFilterSelected(Bitmap bitmap);
}
