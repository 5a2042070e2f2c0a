/*
 * Preferences store with a fixed name; getInstance returns the shared object from
 * DownloadConstants, and the constructor ignores its scope argument.
 */
package i.c.j.h0.config;

import app.base.common.prefs.store.BasePrefs;

public class DownloadLibrary extends BasePrefs {
    public DownloadLibrary(DownloadScope scope)
    {
        super("com.baidu.searchbox.lib.download");
    }

    public final static DownloadLibrary getInstance(){
        return DownloadConstants.instance;
    }
}
