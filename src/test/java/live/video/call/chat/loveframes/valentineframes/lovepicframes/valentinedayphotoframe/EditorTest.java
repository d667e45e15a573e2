/*
 * Robolectric tests of the editor screen as a whole; each starts from openEditor with a 30x30
 * striped picture or with none. They press bottom-bar buttons, tap rows and move seek bars. They
 * then check what the user would see: panel visibility, the drawables on the picture and frame
 * views, pixel colours from view captures, toasts, started intents, the saved file on external
 * storage, and whether activities are finishing. The save tests also build ShareActivity from the
 * intent the editor started and feed its result back, covering the editor-to-share-to-editor round
 * trip.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.ShareActivity;

/** Filters, frames, effects, save, share, back and ads in the editor. */
public class EditorTest extends AppTestBase {

    private static int pictureColor(MainActivity editor) {
        ImageView picture = editor.findViewById(R.id.pvZoomMain);
        // Centre pixel, which on the striped picture falls in the green stripe while no effect is
        // set.
        return editor.captureView(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void tappedFilterPreviewReplacesThePictureAndMovesTheTick() {
        MainActivity editor = openEditor(stripes(30, 30));
        editor.findViewById(R.id.ibFilterMain).performClick();
        idle();
        RecyclerView previews = editor.findViewById(R.id.rvFiltersMain);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llFilterBottomMain).getVisibility());
        assertEquals(17, previews.getAdapter().getItemCount());

        tapRow(previews, 1, R.id.ivSingleFilterThumb);

        // Filter 1 turns the green middle grey.
        ImageView picture = editor.findViewById(R.id.pvZoomMain);
        // Reads the bitmap now set on the picture view rather than a capture, so (15, 15) is in
        // source pixels: the middle of the green stripe.
        int middle = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(15, 15);
        assertEquals(Color.red(middle), Color.green(middle));
        assertEquals(Color.green(middle), Color.blue(middle));
        assertEquals(View.VISIBLE, previews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelectedFilter).getVisibility());
        assertEquals(View.GONE, previews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelectedFilter).getVisibility());
    }

    @Test
    public void panelsThatNeedAPictureToastWithoutOne() {
        // null stands for the case where nothing was cropped.
        MainActivity editor = openEditor(null);
        editor.findViewById(R.id.ibFilterMain).performClick();
        assertEquals("Select Picture First !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.llFilterBottomMain).getVisibility());

        editor.findViewById(R.id.ibSaveMain).performClick();
        assertEquals("No Image to Save", ShadowToast.getTextOfLatestToast());
        // No share screen starts when there is nothing to save.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void tappedFrameIsLaidOverThePictureAndHighlighted() {
        MainActivity editor = openEditor(stripes(30, 30));
        editor.findViewById(R.id.ibFrameMain).performClick();
        idle();
        RecyclerView frames = editor.findViewById(R.id.rvFrameMain);
        // Row 2 holds frame3, so rows count from 0 while the drawable names count from 1.
        assertEquals(30, frames.getAdapter().getItemCount());

        tapRow(frames, 2, R.id.ivSingleFrameThumbAdapter);

        ImageView frame = editor.findViewById(R.id.ivFrameMain);
        // getCreatedFromResId tells which resource the drawable was loaded from.
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, frames.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivSelectedFrame).getVisibility());
    }

    @Test
    public void effectBarsSetTheirFilterOnThePicture() {
        MainActivity editor = openEditor(stripes(30, 30));
        editor.findViewById(R.id.ibEffectMain).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llEffectBottomMain).getVisibility());
        SeekBar brightness = editor.findViewById(R.id.sbBrightness);
        // Reference colour before any effect: the green middle.
        int green = pictureColor(editor);

        // 100 is the neutral brightness, so the picture must stay unchanged.
        brightness.setProgress(100);
        assertEquals(green, pictureColor(editor));
        // Below 100, black is mixed in, so green can only drop.
        brightness.setProgress(50);
        assertTrue(Color.green(pictureColor(editor)) < Color.green(green));
        // Above 100, white is mixed in, so red, which is 0 in the green stripe, rises.
        brightness.setProgress(150);
        assertTrue(Color.red(pictureColor(editor)) > Color.red(green));
        // A second bar keeps the first one's effect.
        int light = pictureColor(editor);
        ((SeekBar) editor.findViewById(R.id.sbContrast)).setProgress(1);
        // The colour stays as it was, so contrast progress 1 must be that bar's neutral point.
        assertEquals(light, pictureColor(editor));

        ((SeekBar) editor.findViewById(R.id.sbContrast)).setProgress(0);
        // A flat 128 grey, which createContrastFilter gives for contrast 0, erases the brightness
        // effect entirely.
        assertEquals(Color.rgb(128, 128, 128), pictureColor(editor));
        ((SeekBar) editor.findViewById(R.id.sbSaturation)).setProgress(0);
        int grey = pictureColor(editor);
        // Saturation 0 leaves all channels equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertNotEquals(green, grey);
    }

    @Test
    public void backClosesAnOpenPanelFirstThenLeaves() {
        MainActivity editor = openEditor(stripes(30, 30));
        editor.findViewById(R.id.ibEffectMain).performClick();
        // The first back only closes the open effect panel.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.llEffectBottomMain).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWritesTheComposedJpegAndOpensTheShareScreen_homeClosesTheEditor() {
        MainActivity editor = openEditor(stripes(30, 30));
        // The toast and the started intent are checked right after the click, so saving must
        // finish within it.
        editor.findViewById(R.id.ibSaveMain).performClick();

        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("URI"));
        // The file goes into a folder named after the app, directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        // The name is "Image-", eight digits, an underscore, six digits and ".jpg".
        assertTrue(saved.getName().matches("Image-\\d{8}_\\d{6}\\.jpg"));
        View composed = editor.findViewById(R.id.fvStickerFrameZoomMain);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Only the width is compared; the JPEG keeps the pixel width of the composed view.
        assertEquals(composed.getWidth(), jpeg.getWidth());
        // The frame's border is in the corner, the green picture in the middle.
        assertNotEquals(Color.TRANSPARENT, jpeg.getPixel(2, 2));
        // JPEG is lossy, so the green is checked against a threshold rather than an exact value.
        assertTrue(Color.green(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) > 200);

        // The intent the editor started is replayed here to build the share screen as the system
        // would.
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertTrue(((BitmapDrawable) ((ImageView) shareScreen.findViewById(R.id.ivSharePicture)).getDrawable()).getBitmap().getWidth() > 0);
        shareScreen.findViewById(R.id.btnHome).performClick();
        assertTrue(shareScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shareScreen).getResultCode());
        // receiveResult delivers Home's result to the editor's onActivityResult, which must then
        // finish the editor.
        shadowOf(editor).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotWriteShowsNoSuccessAndOpensNoShareScreen() throws Exception {
        MainActivity editor = openEditor(stripes(30, 30));
        // A file where the folder should be, so neither the folder nor the picture can be made.
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Ensures that external storage's root exists, so the plain file can be created.
        folder.getParentFile().mkdirs();
        // An empty file with the folder's name.
        new FileOutputStream(folder).close();

        editor.findViewById(R.id.ibSaveMain).performClick();

        assertEquals("Image could not be Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedPictureToAnotherApp() {
        MainActivity editor = openEditor(stripes(30, 30));
        editor.findViewById(R.id.ibSaveMain).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();

        shareScreen.findViewById(R.id.btnShare).performClick();

        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content scheme shows that the file went out through the FileProvider, not as a file
        // path.
        assertEquals("content", stream.getScheme());
        // The URI path ends with the saved file's name.
        assertTrue(stream.getPath().endsWith(new File(share.getStringExtra("URI")).getName()));
    }

    @Test
    public void adLoadEndsInNoFillAndNothingIsShown() {
        MainActivity editor = openEditor(stripes(30, 30));
        // Under Robolectric, the interstitial fails to load with NO_FILL, which is the first entry
        // logged under the ad tag.
        assertEquals("onAdFailedToLoad: " + InterstitialAd.NO_FILL, ShadowLog.getLogsForTag("dsityadmobintr").get(0).msg);
        editor.findViewById(R.id.ibSaveMain).performClick();
        // The first started activity, the share screen, is discarded; nothing follows it, so no ad
        // activity was opened.
        shadowOf(editor).getNextStartedActivity();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
