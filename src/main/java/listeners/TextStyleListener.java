/*
 * One argument-free notification; the new frame is read from MainActivity.selectedFrame.
 */
package listeners;

/**
 * Told by FrameThumbAdapter that MainActivity.selectedFrame changed.
 */
public interface TextStyleListener {
    void onFrameChanged();
}
