/*
 * Wraps a path inside the app's packaged Android assets as a ZLFile, and answers listing,
 * existence, type, size and stream queries through the AssetManager of the AppLibrary context.
 * Paths use slashes with no leading slash, and the empty path stands for the assets root. Each
 * instance links to its parent. The name constructor builds the whole chain up to the root when it
 * runs, while the child constructor reuses a parent that already exists, which is how
 * directoryEntries builds its children. The size is worked out on first request and kept in
 * cachedSize.
 */
package app.io.assets;

import android.content.res.AssetFileDescriptor;

import platform.reader.engine.ui.android.library.AppLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import novel.reader.engine.core.filesystem.ZLFileBase;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class AssetFile extends ZLFileBase {

    /**
     * Supplies the context whose AssetManager serves every query on this path.
     */
    public final AppLibrary app;

    public final AssetFile parent;

    /**
     * Byte size returned by size(); -1 means it has not been computed yet.
     */
    public long cachedSize = -1;

    public AssetFile(AppLibrary application, String name) {
        super(name);

        app = application;

        // The empty path is the root and has no parent. Any other path recurses, so "a/b/c"
        // creates the parents "a/b", "a" and "" in turn.
        if (name.length() == 0) {
            parent = null;
        } else {
            String parentName;
            if (name.lastIndexOf('/') >= 0) {
                parentName = name.substring(0, name.lastIndexOf('/'));
            } else {
                // A name with no slash, such as "book.txt", sits directly under the root.
                parentName = "";
            }
            parent = new AssetFile(application, parentName);
        }
    }

    public AssetFile(AppLibrary application, AssetFile parent, String shortName) {
        // Joins with a slash unless the parent is the root, so the root plus "x" gives "x" and "a"
        // plus "x" gives "a/x".
        super(parent.path.length() != 0 ? (parent.path + '/' + shortName) : shortName);

        app = application;
        this.parent = parent;
    }

    @Override
    public List<ZLFile> directoryEntries() {
        try {
            // list returns only the short names of the entries, so the child constructor joins
            // each one to this path.
            final String[] names = app.context.getAssets().list(path);
            if (names == null || names.length == 0) {
                return Collections.emptyList();
            }
            final ArrayList<ZLFile> files = new ArrayList<>(names.length);
            for (String localName : names) {
                files.add(new AssetFile(app, this, localName));
            }
            return files;
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean exists() {
        try {
            // A path that opens as a stream is an existing file. If opening throws, the path is
            // tried as a directory below.
            InputStream stream = app.context.getAssets().open(
                    path);
            if (stream != null) {
                stream.close();
                return true;
            }
        } catch (IOException ex) {
            // ignore
        }
        // A directory counts as existing only when it lists at least one entry, so an empty or
        // unknown path gives false.
        try {
            final String[] names = app.context.getAssets().list(path);
            if (names != null && names.length != 0) {
                return true;
            }
        } catch (IOException ex) {
            // ignore
        }
        return false;
    }

    @Override
    public boolean isDirectory() {
        // Any path that cannot be opened as a stream is reported as a directory, including one
        // that does not exist.
        try {
            InputStream stream = app.context.getAssets().open(path);
            if (stream != null) {
                stream.close();
                return false;
            }
        } catch (IOException ex) {
            // ignore
        }
        return true;
    }

    @Override
    public long size() {
        // Computed on the first call only; later calls return the cached value without touching
        // the assets.
        if (cachedSize == -1) {
            try {
                // The descriptor length gives the size without reading the data. If openFd throws
                // or returns null, the size is counted by skipping through the stream instead.
                final AssetFileDescriptor descriptor =
                        app.context.getAssets().openFd(path);
                if (descriptor == null) {
                    cachedSize = measureStreamSize();
                } else {
                    cachedSize = descriptor.getLength();
                    descriptor.close();
                }
            } catch (IOException e) {
                cachedSize = measureStreamSize();
            }
        }
        return cachedSize;
    }

    /**
     * Counts bytes by skipping through a fresh stream. Returns 0 when the context is missing, the
     * asset cannot be opened or a skip throws.
     */
    public final long measureStreamSize() {
        try {
            final InputStream stream = getInputStream();
            if (stream == null) {
                return 0;
            }
            long realSize = 0;
            long value;
            try {
                do {
                    // Skips in 1 MiB steps; a step shorter than 1 MiB ends the loop. Example: a 2.5
                    // MiB asset gives 1 MiB, 1 MiB and 0.5 MiB, for a total of 2.5 MiB. The stream
                    // is closed once measuring ends.
                    value = stream.skip(1048576);
                    realSize += value;
                } while (value >= 1048576);
            } finally {
                stream.close();
            }
            return realSize;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public ZLFile getParent() {
        return parent;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Without a context there is no AssetManager, so this returns null instead of throwing;
        // measureStreamSize treats that as size 0.
        if (app.context == null) {
            return null;
        }
        return app.context.getAssets().open(path);
    }
}
