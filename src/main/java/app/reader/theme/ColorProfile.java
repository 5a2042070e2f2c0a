/*
 * Builds the palette once in the constructor from the name alone: the night name gets its own
 * pair, and a name in BACKGROUNDS gets the colour at the same index with one shared text colour.
 */
package app.reader.theme;

import java.util.Arrays;

/**
 * One of the reader's themes by name: the six backgrounds the settings offer ("simple",
 * "eye_friendly", "parchment", "memory", "darkyellow", "gray") and the night theme "defaultDark",
 * each with its palette (background and text colours).
 */
public class ColorProfile {
    public static final String NIGHT = "defaultDark";
    public static final String[] BACKGROUNDS = {"simple", "eye_friendly", "parchment", "memory", "darkyellow", "gray"};
    /**
     * Indexed in step with BACKGROUNDS; both arrays must keep the same order and length.
     */
    private static final int[] BACKGROUND_COLORS = {0xFFF6F6F6, 0xFFCCE8CF, 0xFFF3E6C4, 0xFFE4D9CA, 0xFFD8C59A, 0xFFD6D6D6};

    /** A theme's colours. */
    public static class Palette {
        private final ThemeColor background;
        private final ThemeColor text;

        Palette(int background, int text) {
            this.background = new ThemeColor(background);
            this.text = new ThemeColor(text);
        }

        public ThemeColor getBackground() {
            return background;
        }

        public ThemeColor getText() {
            return text;
        }
    }

    public final String name;
    public final Palette palette;

    public ColorProfile(String name) {
        this.name = name;
        // indexOf gives -1 for a name not listed; Math.max turns it into 0, so an unknown name
        // other than NIGHT, null included, falls back to the first background, "simple".
        int index = Arrays.asList(BACKGROUNDS).indexOf(name);
        palette = NIGHT.equals(name) ? new Palette(0xFF191919, 0xFF7A7A7A)
                : new Palette(BACKGROUND_COLORS[Math.max(0, index)], 0xFF333333);
    }
}
