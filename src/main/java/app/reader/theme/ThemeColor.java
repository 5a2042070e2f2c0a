/*
 * Splits a packed ARGB int into four 0-255 channels and packs them back; toArgb returns the int
 * that was given.
 */
package app.reader.theme;

/** A colour of the reader's theme, by its channels. */
public class ThemeColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public ThemeColor(int argb) {
        // The unsigned shift keeps alpha within 0-255; e.g. 0x80FF0000 gives alpha 128, red 255,
        // green 0, blue 0.
        alpha = argb >>> 24;
        red = (argb >> 16) & 0xff;
        green = (argb >> 8) & 0xff;
        blue = argb & 0xff;
    }

    public int toArgb() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
