/*
 * Drives the app through Robolectric from its launcher entry: the first page's frame grid, the
 * image picker that a tap opens, the crop screen and the editor. Each screen is built by hand from
 * the intent that the screen before it started, read from that activity's shadow, so the steps
 * must run in this order. The picked position and the cropped bitmap sit in static fields, which
 * the tests read directly.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.adapters.FrameFirstPageAdapter;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.FrameListActivity;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.ImageCropActivity;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

/** The first page, a frame picked there, and the picked picture cropped into the editor. */
public class FirstPageTest extends AppTestBase {

    /**
     * Resolves the package's launch intent as the launcher would and checks that it names
     * FrameListActivity. It then runs that activity through setup to resumed and idles the looper.
     */
    private FrameListActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FrameListActivity.class.getName(), launch.getComponent().getClassName());
        FrameListActivity firstPage = Robolectric.buildActivity(FrameListActivity.class, launch).setup().get();
        idle();
        return firstPage;
    }

    @Test
    public void startShowsTheThirtyFramesAsAGrid() {
        RecyclerView frames = startApp().findViewById(R.id.rvFrameList);
        assertEquals(30, frames.getAdapter().getItemCount());
        assertTrue(frames.getLayoutManager() instanceof GridLayoutManager);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this only
        // works for a row already on screen.
        ImageView first = frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSingleFrameFirstPage);
        // The frame picture may be set after setup returns, so the condition is polled, bounded by
        // 500, before the assert.
        idleUntil(() -> first.getDrawable() != null, 500);
        assertTrue(first.getDrawable() != null);
    }

    @Test
    public void pickedFrameIsKeptAndOpensTheImagePicker_aCancelledPickChangesNothing() {
        FrameListActivity firstPage = startApp();
        tapRow(firstPage.findViewById(R.id.rvFrameList), 4, R.id.ivSingleFrameFirstPage);

        // selectedPosition is static, so the pick is held on the adapter class and not on this
        // activity.
        assertEquals(4, FrameFirstPageAdapter.selectedPosition);
        Intent picker = shadowOf(firstPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A cancelled result with no data must start nothing, so the crop screen never opens.
        shadowOf(firstPage).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(firstPage).getNextStartedActivity());
    }

    @Test
    public void pickedPictureReachesTheEditorCroppedUnderTheFrame() throws Exception {
        FrameListActivity firstPage = startApp();
        tapRow(firstPage.findViewById(R.id.rvFrameList), 2, R.id.ivSingleFrameFirstPage);
        File pictureFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            // PNG ignores the quality argument and is lossless, so the file holds the stripes'
            // exact colours.
            stripes(90, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(firstPage).receiveResult(shadowOf(firstPage).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile)));

        Intent crop = shadowOf(firstPage).getNextStartedActivity();
        ImageCropActivity cropPage = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        cropPage.findViewById(R.id.btnCrop).performClick();

        // The largest centred square of red, green and blue stripes is the green one.
        Bitmap cropped = ImageCropActivity.croppedBitmap;
        // The source is 90 x 30, so the largest square is 30 x 30, taken at x 30 to 59. With three
        // 30-wide stripes that square is the middle one, and (15, 15) lies inside it.
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(15, 15));
        Intent editorIntent = shadowOf(cropPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editorIntent.getComponent().getClassName());

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, editorIntent).setup().get();
        ImageView picture = editor.findViewById(R.id.pvZoomMain);
        ImageView frame = editor.findViewById(R.id.ivFrameMain);
        // sameAs compares size, config and pixels, so the editor's bitmap need only match the
        // crop, not be the same object.
        assertTrue(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().sameAs(cropped));
        // Row 2 was tapped and frame3 is shown, so grid positions count from 0 and frame drawables
        // from 1.
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}
