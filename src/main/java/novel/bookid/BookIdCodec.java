/*
 * Converts between a numeric gid and its online-marked text form, and opens such an id online
 * through the shelf manager. It also runs a small static message bus for the listening player.
 * postMessage stores each message by its type and then delivers it on the main thread to every
 * listener whose type list holds that type. register replays the stored messages at once, so a
 * listener gets the latest message of each of its types whether it registers before or after the
 * post.
 */
package novel.bookid;

import android.text.TextUtils;

import app.common.model.BookDetail;
import app.runtime.AppRuntime;
import impl.common.novel.framework.book.format.model.info.BookIdInfo;
import novel.shelf.NovelBookShelfManager;
import novel.util.NovelUtils;
import sdk.novel.feature.online.book.params.ShelfBookParams;

/**
 * A book's id as it travels outside the shelf: its gid with the suffix "-1", which marks a book to
 * open online (from what the id's sender tells of it) rather than from its shelf row. Also the
 * listening player's helpers: its messages by type (1000 on) to the listeners that registered for
 * them (the last of each type is kept for a listener that comes later, until resetCache), whether
 * listening plays, and the blur of the player's cover background.
 */
public final class BookIdCodec {
    /**
     * encodeGid, decode and parse recognise only this exact text; the comparison is on the id's
     * end.
     */
    public static final String ONLINE_SUFFIX = "-1";

    /** Hears the listening player's messages. */
    public interface MessageListener {
        void onMessage(int what, android.os.Bundle data);
    }

    /**
     * Keyed by listener: registering the same listener again replaces its type list instead of
     * adding to it.
     */
    private static final java.util.Map<MessageListener, java.util.List<Integer>> listeners = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Holds one bundle per type, the latest posted. ConcurrentHashMap takes no null values, which
     * is why postMessage swaps a null bundle for an empty one.
     */
    private static final java.util.Map<Integer, android.os.Bundle> lastMessages = new java.util.concurrent.ConcurrentHashMap<>();

    private BookIdCodec() {
    }

    public static String encodeGid(long gid) {
        // For example, 42 gives "42-1", which decode turns back into 42.
        return gid + ONLINE_SUFFIX;
    }

    /** The gid in an id, with or without the suffix; 0 for none. */
    public static long decode(String id) {
        // Only a trailing suffix is cut, and only once, so "42" and "42-1" both decode to 42.
        if (!TextUtils.isEmpty(id) && id.endsWith(ONLINE_SUFFIX)) {
            id = id.substring(0, id.length() - ONLINE_SUFFIX.length());
        }
        return NovelUtils.parseLong(id);
    }

    /** The id taken apart: its gid (0 for none) and whether it carries the online suffix. */
    public static BookIdInfo parse(String id) {
        // For example, "42-1" gives gid 42 flagged online and "42" gives gid 42 unflagged; a null
        // or empty id is unflagged.
        return new BookIdInfo(decode(id), !TextUtils.isEmpty(id) && id.endsWith(ONLINE_SUFFIX));
    }

    public static void register(MessageListener listener, java.util.List<Integer> types) {
        listeners.put(listener, types);
        for (Integer type : types) {
            // The replay runs synchronously on the caller's thread, unlike postMessage, which
            // delivers on the main thread.
            android.os.Bundle last = lastMessages.get(type);
            if (last != null) {
                listener.onMessage(type, last);
            }
        }
    }

    public static void unregister(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands the message to its listeners on the main thread. */
    public static void postMessage(final int what, android.os.Bundle data) {
        final android.os.Bundle bundle = data == null ? new android.os.Bundle() : data;
        lastMessages.put(what, bundle);
        pay.widget.purchase.AdEventBus.runOnUiThread(() -> {
            // Iteration over the concurrent map is weakly consistent, so a listener that
            // unregisters during dispatch causes no ConcurrentModificationException.
            for (java.util.Map.Entry<MessageListener, java.util.List<Integer>> entry : listeners.entrySet()) {
                // contains compares by Integer equality, so the autoboxed type matches whatever
                // the boxed instance is.
                if (entry.getValue().contains(what)) {
                    entry.getKey().onMessage(what, bundle);
                }
            }
        });
    }

    public static void dispatchEvent(int what, Object data) {
        android.os.Bundle bundle = new android.os.Bundle();
        if (data != null) {
            // Any object is flattened to its string under the key "data". Null data still posts an
            // empty bundle, and that bundle replaces the cached one for this type.
            bundle.putString("data", String.valueOf(data));
        }
        postMessage(what, bundle);
    }

    /** The kept messages go. */
    public static void resetCache() {
        // Listeners stay registered; only listeners that register later lose the replay.
        lastMessages.clear();
    }

    public static boolean isVoicePlaying() {
        return app.reader.player.PlayerManager.getInstance().isPlaying();
    }

    /** The bitmap blurred: each pixel the mean of the square of that radius around it (a copy unless reuse). */
    public static android.graphics.Bitmap blur(android.graphics.Bitmap source, int radius, boolean reuse) {
        android.graphics.Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Clamps the radius to 1..max(w, h). For example, radius 0 becomes 1, and radius 500 on a
        // 100x80 bitmap becomes 100.
        int r = Math.max(1, Math.min(radius, Math.max(w, h)));
        // Reads every pixel into one array and writes into a second, so each average uses the
        // unblurred source values.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, red = 0, green = 0, blue = 0;
                int n = 0;
                // Samples every max(1, r/4)-th row and column of the window (r 8 steps by 2, r 3
                // steps by 1), and the window is cut at the edges. The start never passes the
                // pixel itself, so n is always at least 1.
                for (int dy = Math.max(0, y - r); dy <= Math.min(h - 1, y + r); dy += Math.max(1, r / 4)) {
                    for (int dx = Math.max(0, x - r); dx <= Math.min(w - 1, x + r); dx += Math.max(1, r / 4)) {
                        int c = pixels[dy * w + dx];
                        // The unsigned shift keeps alpha in 0..255 without a mask; the other
                        // channels are masked to 0..255.
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        green += (c >> 8) & 0xff;
                        blue += c & 0xff;
                        n++;
                    }
                }
                // Each channel's mean stays within 0..255, so shifting and OR-ing rebuild one ARGB
                // pixel without the channels overlapping.
                out[y * w + x] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Opens the book the parameters tell of, online, at their position. */
    public static void openOnlineBook(ShelfBookParams params, String from) {
        long gid = decode(params.gid);
        // Ids that decode to 0 or less open nothing.
        if (gid <= 0) {
            return;
        }
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = params.bookName;
        book.author = params.author;
        book.url = params.coverUrl;
        book.updateTime = NovelUtils.parseLong(params.updateTime);
        book.free = "0";
        book.from = from;
        NovelBookShelfManager.getInstance(AppRuntime.getAppContext())
                .openBook(AppRuntime.getAppContext(), book, params.position, false);
    }
}
