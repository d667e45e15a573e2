/*
 * Robolectric tests of the sticker layer in the editor. Each test opens MainActivity through
 * AppTestBase.openEditor with a striped picture, then adds a sticker from the panel or a text
 * sticker from the dialog. It drives the StickerView with synthetic MotionEvents and checks the
 * outcome through pixels of view captures, the view's current sticker, started intents and the
 * editor's log lines. The fields hold the editor, the view, and the reference sticker colour and
 * position. addFirstSticker fills them, so every touch test must call it first.
 */
package com.xiaopo.flying.sticker;

import static live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.AppTestBase.idle;
import static live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.AppTestBase.openEditor;
import static live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.AppTestBase.stripes;
import static live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.AppTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.AppTestBase;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;
import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities.MainActivity;

/** Stickers added from the panel and handled by touch, and text stickers. */
public class StickerTest extends AppTestBase {

    /**
     * Colours of the four corner icons; the tests tell the icons apart by these pixels.
     */
    private static final int CLOSE = Color.rgb(229, 57, 53);
    private static final int SCALE = Color.rgb(30, 136, 229);
    private static final int FLIP = Color.rgb(67, 160, 71);
    private static final int FAVORITE = Color.rgb(236, 64, 122);

    private MainActivity editor;
    private StickerView stickers;
    /**
     * Event clock in milliseconds, shared by all events of a test and advanced 50 per event, so
     * each down, move and up is later than the one before.
     */
    private long time = 1000;
    /** The first sticker, a right-angled triangle in its box's top left half, 96 pixels a side. */
    private int sticker;
    /**
     * Top-left corner of the sticker's 96-pixel box, which addFirstSticker takes to be centred in
     * the view.
     */
    private int left;
    private int top;

    private void addFirstSticker() {
        editor = openEditor(stripes(30, 30));
        stickers = editor.findViewById(R.id.svStickerMain);
        editor.findViewById(R.id.ibStickerMain).performClick();
        idle();
        RecyclerView panel = editor.findViewById(R.id.rvStickerMain);
        // tapRow below needs row 0 to be bound, so the panel must be open and laid out first.
        assertEquals(35, panel.getAdapter().getItemCount());
        tapRow(panel, 0, R.id.ivSingleStickerThumb);
        // For a 400-pixel-wide view, left is (400 - 96) / 2 = 152.
        left = (stickers.getWidth() - 96) / 2;
        top = (stickers.getHeight() - 96) / 2;
        // Sampled 20 pixels in from the corner, inside the triangle and clear of the close icon,
        // so later checks can compare any pixel with the sticker's own colour.
        sticker = pixel(left + 20, top + 20);
    }

    private int pixel(int x, int y) {
        return editor.captureView(stickers).getPixel(x, y);
    }

    private void touch(View view, int action, float x, float y) {
        // Both times come from the clock, and x and y are relative to the view that receives the
        // event.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after dispatch has finished with it.
        event.recycle();
        time += 50;
    }

    private void tap(float x, float y) {
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A single MOVE jumps straight to the end point; no intermediate points are sent.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(stickers, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(stickers, MotionEvent.ACTION_MOVE, toX, toY);
        touch(stickers, MotionEvent.ACTION_UP, toX, toY);
    }

    private static boolean loggedByEditor(String message) {
        // Matches whole messages logged under the editor's tag, from the logs that ShadowLog
        // collected during the test.
        return ShadowLog.getLogsForTag("MainActivityTSticker").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void tappedStickerIsAddedWithItsFourIcons() {
        addFirstSticker();
        // A fully opaque pixel at the sample point shows that the sticker was drawn there.
        assertEquals(255, Color.alpha(sticker));
        // Corner layout: close at top left, flip at top right, favourite at bottom left and zoom
        // at bottom right; 95 is the last pixel of the 96-wide box.
        assertEquals(CLOSE, pixel(left, top));
        assertEquals(FLIP, pixel(left + 95, top));
        assertEquals(FAVORITE, pixel(left, top + 95));
        assertEquals(SCALE, pixel(left + 95, top + 95));
    }

    @Test
    public void dragMovesTheSticker() {
        addFirstSticker();
        // The drag moves the sticker by (+40, +30), so the sample at (20, 20) should now appear at
        // (60, 50).
        drag(left + 20, top + 20, left + 60, top + 50);
        assertEquals(sticker, pixel(left + 60, top + 50));
        // Relative to the moved box, (30, 20) is (-10, -10), which lies outside it, so the old
        // spot no longer shows the sticker.
        assertNotEquals(sticker, pixel(left + 30, top + 20));
        assertTrue(loggedByEditor("onStickerDragFinished"));
    }

    @Test
    public void zoomIconScalesTheStickerAroundItsCentre() {
        addFirstSticker();
        assertNotEquals(sticker, pixel(left - 30, top - 30));
        // The centre is 48 pixels in from the box's top-left corner, so the zoom corner moves from
        // 47 to 95 pixels away from it and the sticker roughly doubles. Its top-left corner then
        // lies about 49 pixels beyond the old one, which puts (-30, -30) inside the triangle.
        drag(left + 95, top + 95, left + 143, top + 143);
        assertEquals(sticker, pixel(left - 30, top - 30));
        assertTrue(loggedByEditor("onStickerZoomFinished"));
    }

    @Test
    public void flipIconMirrorsTheSticker() {
        addFirstSticker();
        // (10, 70) is inside the triangle, whose points have x + y below the box size. Mirrored
        // left to right, that spot becomes (85, 70), so after the flip only the right-hand point
        // is covered.
        assertEquals(sticker, pixel(left + 10, top + 70));
        // (95, 0) is the top-right corner, where the flip icon sits.
        tap(left + 95, top);
        assertNotEquals(sticker, pixel(left + 10, top + 70));
        assertEquals(sticker, pixel(left + 85, top + 70));
        assertTrue(loggedByEditor("onStickerFlipped"));
    }

    @Test
    public void deleteIconRemovesTheSticker() {
        addFirstSticker();
        // (0, 0) is the top-left corner, where the close icon sits.
        tap(left, top);
        assertNotEquals(sticker, pixel(left + 30, top + 30));
        // No sticker remains selected once it is deleted.
        assertNull(stickers.current);
        assertTrue(loggedByEditor("onStickerDeleted"));
    }

    @Test
    public void favouriteIconOpensTheStorePage() {
        addFirstSticker();
        tap(left, top + 95);
        // The next recorded start is the one from FavoriteActionListener.
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + editor.getPackageName(), store.getDataString());
    }

    @Test
    public void tapOnThePictureAreaClosesThePanelsAndLeavesNoStickerSelected() {
        addFirstSticker();
        int[] origin = new int[2];
        // getLocationInWindow turns the view-local point (5, 5) into window coordinates for the
        // decor view.
        stickers.getLocationInWindow(origin);
        View window = editor.getWindow().getDecorView();
        // The touch is sent through the decor view, so it takes the normal dispatch path to
        // whichever view owns that point.
        touch(window, MotionEvent.ACTION_DOWN, origin[0] + 5, origin[1] + 5);
        touch(window, MotionEvent.ACTION_UP, origin[0] + 5, origin[1] + 5);
        idle();

        assertEquals(View.GONE, editor.findViewById(R.id.llStickerBottomMain).getVisibility());
        assertNull(stickers.current);
        // The sticker stays drawn, but without a selection its icons are gone, so no close colour
        // shows at the corner.
        assertEquals(sticker, pixel(left + 20, top + 20));
        assertNotEquals(CLOSE, pixel(left, top));
    }

    private Dialog openTextDialog() {
        editor.findViewById(R.id.ibTextSticker).performClick();
        idle();
        // Returns the dialog that the text button just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void textDialogAddsATextStickerInTheTappedColourAndFont() {
        editor = openEditor(stripes(30, 30));
        stickers = editor.findViewById(R.id.svStickerMain);
        Dialog dialog = openTextDialog();
        EditText input = dialog.findViewById(R.id.etEnterText);
        // Colour row 3 and font row 1 must both show on the input before confirmation.
        tapRow(dialog.findViewById(R.id.rvColorsDialog), 3, R.id.ibColor);
        tapRow(dialog.findViewById(R.id.rvFontsDialog), 1, R.id.tvSingleFont);
        assertEquals(MainActivity.textColors[3], input.getCurrentTextColor());
        assertSame(editor.fonts.get(1), input.getTypeface());

        // button1 is the dialog's positive button; with empty text, it toasts and keeps the dialog
        // open.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("Text is Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("Love");
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        TextSticker text = (TextSticker) stickers.current;
        assertEquals("Love", text.getText());
        assertEquals(MainActivity.textColors[3], text.paint.getColor());
        assertSame(editor.fonts.get(1), text.paint.getTypeface());
        Bitmap drawn = editor.captureView(stickers);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // Scans every pixel for the exact text colour; anti-aliased edges blend, so this needs at
        // least one fully covered pixel.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == MainActivity.textColors[3]));
    }

    @Test
    public void doubleTapOnATextStickerEditsIt() {
        editor = openEditor(stripes(30, 30));
        stickers = editor.findViewById(R.id.svStickerMain);
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.etEnterText)).setText("Love");
        dialog.findViewById(android.R.id.button1).performClick();
        TextSticker text = (TextSticker) stickers.current;

        // The two taps hit the view's centre, where the new text sticker sits; by the clock, the
        // second down comes 50 ms after the first up.
        tap(stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        tap(stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit opens a new dialog rather than reshowing the first one.
        assertNotEquals(dialog, edit);
        EditText input = edit.findViewById(R.id.etEnterText);
        assertEquals("Love", input.getText().toString());
        input.setText("Forever");
        edit.findViewById(android.R.id.button1).performClick();

        assertFalse(edit.isShowing());
        // The same sticker object is edited in place, not replaced.
        assertSame(text, stickers.current);
        assertEquals("Forever", text.getText());
    }
}
