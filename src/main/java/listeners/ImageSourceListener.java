/*
 * Carries no data: the implementer learns the chosen frame from
 * FrameFirstPageAdapter.selectedPosition.
 */
package listeners;

/**
 * Told by FrameFirstPageAdapter that a frame was picked, so a picture can be chosen for it.
 */
public interface ImageSourceListener {
    void onFramePicked();
}
