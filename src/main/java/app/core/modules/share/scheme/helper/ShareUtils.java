/*
 * Builds and launches a share for the bridge's "share" calls. shouldHandle accepts the call.
 * buildUrl picks the link, falling back to the calling page. fillIntent sets action, type, subject
 * and text. fillExtras and applyHeaders copy page parameters onto the intent, and launchIntent
 * shows the system chooser. fillIntent, fillExtras and applyHeaders read params without a null
 * check, so params must be non-null for them.
 */
package app.core.modules.share.scheme.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.scheme.JsEntity;
import app.scheme.util.JsResult;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * Share calls of the JS bridge (module "share"): the page's parameters become the share screen's
 * text (its title and link) and extras, sent as Intent.ACTION_SEND.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static boolean shouldHandle(Context context, JsEntity entity) {
        String[] path = JsResult.splitPath(entity.uri);
        // Needs a context and a path whose first segment is "share"; a null context or a null path
        // gives false.
        return context != null && path != null && "share".equals(path[0]);
    }

    /** The link to share: the call's "url", else the page it came from. */
    public static String buildUrl(JsEntity entity, HashMap<String, String> params) {
        String url = params != null ? params.get("url") : null;
        // With params null or "url" empty, e.g. "", the entity's pageUrl is returned instead.
        return TextUtils.isEmpty(url) ? entity.pageUrl : url;
    }

    public static void fillIntent(HashMap<String, String> params, Intent intent) {
        intent.setAction(Intent.ACTION_SEND).setType("text/plain");
        String title = params.get("title");
        String url = params.get("url");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title "Book" and url "u" give "Book u"; an empty title leaves the text as the url alone.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
    }

    public static void fillExtras(HashMap<String, String> params, Intent intent) {
        // Copies every parameter, title and url included, as an extra under its own key; a key
        // equal to one set earlier overwrites it.
        for (Map.Entry<String, String> e : params.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
    }

    public static void applyHeaders(HashMap<String, String> params, Intent intent) {
        String source = params.get("source");
        // Added only when non-empty, so a blank source leaves any earlier "source" extra in place.
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("source", source);
        }
    }

    public static void launchIntent(Context context, String action, Intent intent) {
        // The action string becomes the chooser's title, not the intent's action.
        NovelNavigator.startActivity(context, Intent.createChooser(intent, action));
    }
}
