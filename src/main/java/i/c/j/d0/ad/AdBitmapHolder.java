/*
 * Keeps one shared BitmapPool, created when the class loads, for all callers.
 */
package i.c.j.d0.ad;

/** The pool of the ad views' bitmaps, one per image view. */
public final class AdBitmapHolder {
    public static final BitmapPool pool = new BitmapPool();

    private AdBitmapHolder() {
    }
}
