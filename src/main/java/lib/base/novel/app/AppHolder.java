/*
 * A static slot for the host Application; it stays null until something assigns it.
 */
package lib.base.novel.app;

import android.app.Application;

/** The host application, set by the SDK's init. */
public final class AppHolder {

    public static Application appContext;

    private AppHolder() {
    }
}
