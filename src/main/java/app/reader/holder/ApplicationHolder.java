/*
 * Keeps one process-wide, untyped volatile reference; callers cast it to the type they expect.
 */
package app.reader.holder;

/** The reading engine's library (an AppLibrary) the readers run on; null before a reader has made it. */
public final class ApplicationHolder {
    public static volatile Object mInstance;

    private ApplicationHolder() {
    }
}
