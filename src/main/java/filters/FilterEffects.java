/*
 * Turns a source bitmap into a filtered copy for each of sixteen preset looks. Every applyFilterN
 * builds one ColorMatrix, either from ColorFilterUtils, from the private channels helper or
 * written out in full, wraps it in a ColorMatrixColorFilter and hands it to draw, which paints the
 * source once through that filter onto a fresh ARGB_8888 bitmap. No state is kept between calls,
 * so the methods can be called in any order, and none of them reads its Context argument.
 */
package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import utils.ColorFilterUtils;

/**
 * The filters of FilterThumbAdapter. Each returns a new bitmap of the source's size drawn through
 * one colour matrix; the source stays untouched.
 */
public class FilterEffects {

    public Bitmap applyFilter1(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(ColorFilterUtils.createSaturationFilter(0))); // grey
    }

    public Bitmap applyFilter2(Context context, Bitmap source) {
        // setSaturation(0) first makes the picture grey, and postConcat applies the channel tint
        // after it, so the tint works on the grey value: a grey of 100 becomes red 120, green 105
        // and blue 85.
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        sepia.postConcat(channels(1f, 0.85f, 0.65f, 20));
        return draw(source, new ColorMatrixColorFilter(sepia));
    }

    public Bitmap applyFilter3(Context context, Bitmap source) {
        // Each channel becomes 255 minus itself, so red 200 becomes 55; alpha passes through
        // unchanged.
        return draw(source, new ColorMatrixColorFilter(channels(-1, -1, -1, 255))); // inverted
    }

    public Bitmap applyFilter4(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(1.2f, 1f, 0.8f, 0))); // warm
    }

    public Bitmap applyFilter5(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(0.8f, 1f, 1.2f, 0))); // cool
    }

    public Bitmap applyFilter6(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(ColorFilterUtils.createContrastFilter(0.6f))); // faded
    }

    public Bitmap applyFilter7(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(ColorFilterUtils.createContrastFilter(1.6f))); // high contrast
    }

    public Bitmap applyFilter8(Context context, Bitmap source) {
        // Adds 50 to each channel; a channel of 230 would reach 280, which the colour filter
        // clamps to 255.
        return draw(source, new ColorMatrixColorFilter(channels(1f, 1f, 1f, 50))); // bright
    }

    public Bitmap applyFilter9(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(0.6f, 0.6f, 0.6f, 0))); // dark
    }

    public Bitmap applyFilter10(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(ColorFilterUtils.createSaturationFilter(200))); // vivid
    }

    public Bitmap applyFilter11(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(ColorFilterUtils.createSaturationFilter(40))); // muted
    }

    public Bitmap applyFilter12(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(1.3f, 0.7f, 0.8f, 0))); // rose
    }

    public Bitmap applyFilter13(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(0.7f, 1.3f, 0.7f, 0))); // green
    }

    public Bitmap applyFilter14(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(0.6f, 0.8f, 1.4f, 0))); // blue
    }

    public Bitmap applyFilter15(Context context, Bitmap source) {
        // Rows give output red, green, blue and alpha. The first row takes the third input column,
        // so output red is input blue, and the third row does the reverse.
        return draw(source, new ColorMatrixColorFilter(new float[]{ // red and blue swapped
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public Bitmap applyFilter16(Context context, Bitmap source) {
        return draw(source, new ColorMatrixColorFilter(channels(1.1f, 0.8f, 1.2f, 10))); // purple
    }

    /** Multiplies red, green and blue by their factors and adds the same amount to each. */
    private static ColorMatrix channels(float red, float green, float blue, float add) {
        // Row layout is R, G, B, A, offset, with offsets on the 0 to 255 scale. Alpha keeps factor
        // 1 and no offset, so transparency never changes.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, add,
                0, green, 0, 0, add,
                0, 0, blue, 0, add,
                0, 0, 0, 1, 0});
    }

    /**
     * The result is always ARGB_8888, whatever the source's config. The filter sits on the Paint,
     * so it acts on each source pixel as the source is drawn unscaled at 0,0.
     */
    private static Bitmap draw(Bitmap source, ColorFilter filter) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
