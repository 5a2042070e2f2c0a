package common.res;

import android.content.Context;

import novelsdk.core.base.util.net.env.NovelNavigator;
import reader.session.NovelSession;

/**
 * The reader's checks of its surroundings: the network, and the pirated-site reading that some books
 * take; and its texts by name (getString: the app's string of that name).
 */
public final class StringResources {
    private StringResources() {
    }

    /** The reader's text of that name ("actionRetry", "dataError"); the name where the app has none. */
    public static String getString(String name) {
        Context context = lib.base.novel.app.AppHolder.appContext;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NovelNavigator.isNetworkAvailable();
    }

    /** The reader can load what it is asked for (it needs the network). */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Pirated-site reading is on for a book of this type: an online book (not a local TXT, type 4) whose session turns it on. */
    public static boolean isFeatureEnabled(int bookType) {
        NovelSession session = NovelSession.getInstance();
        return bookType != 4 && session.book != null && session.book.getPiratedWebsiteReadExp();
    }
}
