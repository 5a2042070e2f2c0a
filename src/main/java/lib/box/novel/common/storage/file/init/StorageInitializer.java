/*
 * A singleton created when the class loads, holding the application context and a provider that
 * maps a use name to a directory path. Both stay null until init.
 */
package lib.box.novel.common.storage.file.init;

import android.content.Context;

/** Where the SDK keeps its files: the host names a directory for each use. */
public class StorageInitializer {

    public interface PathProvider {
        String getDir(String name);
    }

    private static final StorageInitializer INSTANCE = new StorageInitializer();

    public Context context;
    public PathProvider pathProvider;

    public static StorageInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PathProvider pathProvider) {
        // Keeps the application context, so an activity passed to init is not retained.
        this.context = context.getApplicationContext();
        this.pathProvider = pathProvider;
    }
}
