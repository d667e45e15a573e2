/*
 * Builds a new ColorMatrix for brightness, contrast or saturation from a plain number on each
 * call; nothing is cached, so callers may change the returned matrix freely.
 */
package utils;

import android.graphics.ColorMatrix;

/**
 * Colour matrices for the effect bars of MainActivity, which joins the three into one filter.
 */
public class ColorFilterUtils {

    /**
     * Brightness in percent, as MainActivity.makeBrightnessFilter lays its colour over an opaque
     * picture: from 100 up white is mixed in, below 100 black, by |percent - 100| * 255 / 100 of
     * 255. Exactly 100 leaves the picture unchanged.
     */
    public static ColorMatrix createBrightnessFilter(int percent) {
        // For percent 50: |50 - 100| * 255 = 12750, integer division by 100 gives 127, and 127 /
        // 255f = 0.498, so keep is about 0.502 and nothing is added. Percent 150 gives the same
        // keep and adds about 127.
        float keep = 1 - Math.abs(percent - 100) * 255 / 100 / 255f;
        return scale(keep, percent >= 100 ? (1 - keep) * 255 : 0);
    }

    /**
     * Scales each colour channel by contrast around the middle grey 128: 1 leaves the picture
     * unchanged, 0 turns it flat grey and larger values spread the tones apart.
     */
    public static ColorMatrix createContrastFilter(float contrast) {
        // Contrast 2 gives add -128, so 64 becomes 0 and 192 becomes 256, clamped to 255. Contrast
        // 0 sets every channel to 128.
        return scale(contrast, (1 - contrast) * 128);
    }

    /**
     * Saturation in percent: 100 leaves the picture unchanged, 0 turns it grey, 200 doubles it.
     */
    public static ColorMatrix createSaturationFilter(int percent) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(percent / 100f);
        return matrix;
    }

    /** Multiplies red, green and blue by factor and adds the same amount to each. */
    private static ColorMatrix scale(float factor, float add) {
        return new ColorMatrix(new float[]{
                factor, 0, 0, 0, add,
                0, factor, 0, 0, add,
                0, 0, factor, 0, add,
                0, 0, 0, 1, 0});
    }
}
