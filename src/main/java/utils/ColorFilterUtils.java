package utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the effect bars of MainActivity.
 */
public class ColorFilterUtils {

    /**
     * Scales each colour channel by contrast around the middle grey 128: 1 leaves the picture
     * unchanged, 0 turns it flat grey and larger values spread the tones apart.
     */
    public static ColorFilter createContrastFilter(float contrast) {
        float translate = (1 - contrast) * 128;
        return new ColorMatrixColorFilter(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});
    }

    /**
     * Saturation in percent: 100 leaves the picture unchanged, 0 turns it grey, 200 doubles it.
     */
    public static ColorFilter createSaturationFilter(int percent) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(percent / 100f);
        return new ColorMatrixColorFilter(matrix);
    }
}
