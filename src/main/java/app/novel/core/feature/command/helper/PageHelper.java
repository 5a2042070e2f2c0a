/*
 * One static field links the two page types: type 2 reads the clipboard and may update it, and
 * type 1 only reads it. The web script therefore stays empty until a type 2 call has stored a
 * non-empty command. Any other type gives an empty string.
 */
package app.novel.core.feature.command.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The command page's script. Type 2, for the native command screen, reads the share command the
 * user copied (the clipboard's text) and keeps it; type 1, for the web page, is the script that
 * hands the kept command to the page's window.onCommand ("" while there is none).
 */
public final class PageHelper {

    public static final int TYPE_WEB_PAGE = 1;
    public static final int TYPE_NATIVE_PAGE = 2;

    /** The share command last read from the clipboard. */
    public static String command;

    private PageHelper() {
    }

    public static String getPageScript(Context context, int type) {
        if (type == TYPE_NATIVE_PAGE) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // With no clipboard service or no clip, text stays null and the kept command is left
            // as it was.
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
            if (!TextUtils.isEmpty(text)) {
                // Whitespace around the copied text is trimmed, and an empty clipboard never
                // overwrites a command already kept.
                command = text.toString().trim();
            }
            // May be null when no command has ever been read.
            return command;
        }
        if (type == TYPE_WEB_PAGE && !TextUtils.isEmpty(command)) {
            // JSONObject.quote makes the command a quoted, escaped string literal, so the command
            // a"b gives window.onCommand&&window.onCommand("a\"b"); the leading check skips the
            // call when the page defines no onCommand.
            return "window.onCommand&&window.onCommand(" + JSONObject.quote(command) + ");";
        }
        return "";
    }
}
