/*
 * Supplies the reader's storage path through Paths.a_2. c() looks up the app's external files
 * directory for a fixed type name, falling back to an empty string if that lookup throws. It
 * reports the result to the optional callback before returning it.
 */
package app.novel.reader.bonus;

import org.geometerplus.fbreader.Paths;

import novel.sdk.core.host.runtime.AdSdkManager;
import app.storage.path.PathCallback;

public class NovelStoragePathProvider implements Paths.a_2 {
    public final PathCallback pathCallback;

    public NovelStoragePathProvider(ClickFilter clickFilter, PathCallback provider) {
        this.pathCallback = provider;
    }

    @Override
    public String c() {
        String path = "";

        try {
            path = AdSdkManager.getAppContext().getExternalFilesDir("app.example.fiction").getPath();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (pathCallback != null) {
            pathCallback.onPathResolved(path);
        }
        return path;
    }
};
