package sdk.novel.text.util;

/** Text as the SDK shows it. */
public final class TextUtil {
    private TextUtil() {
    }

    /** A book's name without surrounding blanks; "" for none. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
