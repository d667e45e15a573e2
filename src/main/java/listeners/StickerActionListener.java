/*
 * Three argument-free notifications; after each one, the implementer reads the new choice from the
 * matching MainActivity field.
 */
package listeners;

/**
 * Told by the colour, font and sticker adapters that MainActivity.selectedColor, selectedFont or
 * selectedSticker changed.
 */
public interface StickerActionListener {
    void onColorSelected();
    void onFontSelected();
    void onStickerSelected();
}
