/*
 * Shared base for the editor tests. They run under Robolectric with native graphics, so the pixels
 * read back are real. Helpers build a test picture, open MainActivity the way the crop screen
 * would, tap list rows and let the main looper drain. The editor's inputs are static fields, so
 * resetApp clears them after every test to keep one test's picture or frame out of the next.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import app.gallery.adapters.FrameFirstPageAdapter;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.ImageCropActivity;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

/** What the app's tests share: the editor as the crop opens it, and the main looper run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    @After
    public void resetApp() {
        // Shuts down the shared Glide instance, so the next test starts a fresh one.
        Glide.tearDown();
        ImageCropActivity.croppedBitmap = null;
        FrameFirstPageAdapter.selectedPosition = -1;
    }

    public static void idle() {
        // A supplier that is never done makes all 10 rounds run, with about 100 ms of sleeping
        // between idles.
        idleUntil(() -> false, 10);
    }

    /** Runs the main looper until done, as what Glide decodes on its own threads arrives there. */
    public static void idleUntil(BooleanSupplier done, int rounds) {
        // done is checked before each round, so a condition that is already true runs no round.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A picture of three upright stripes, red, green and blue from the left. */
    public static Bitmap stripes(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            // Float edges cover the whole width: for width 30 the stripes span 0 to 10, 10 to 20
            // and 20 to 30, so pixel 15 is green.
            canvas.drawRect(i * width / 3f, 0, (i + 1) * width / 3f, height, paint);
        }
        return picture;
    }

    /** The editor as ImageCropActivity opens it, with the picture under the first frame. */
    public static MainActivity openEditor(Bitmap picture) {
        ImageCropActivity.croppedBitmap = picture;
        // Set before the activity is built, so that onCreate already sees the first frame.
        FrameFirstPageAdapter.selectedPosition = 0;
        // setup runs the activity through create, start and resume and makes it visible.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return editor;
    }

    public static void tapRow(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // call then throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }
}
