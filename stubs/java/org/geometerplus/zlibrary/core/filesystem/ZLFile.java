package org.geometerplus.zlibrary.core.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import novel.reader.engine.core.filesystem.ZLFileBase;

/**
 * Stand-in for the reading engine's file (org.geometerplus.zlibrary.core.filesystem.ZLFile): an
 * abstract file; createFileByPath gives one over java.io.File.
 */
public abstract class ZLFile {
    /**
     * Only plain files here; FBReader also makes resource and archive-entry files.
     */
    public static ZLFile createFileByPath(String path) {
        return path == null ? null : new ZLFileBase(path);
    }

    public abstract List<ZLFile> directoryEntries();

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract long size();

    public abstract ZLFile getParent();

    public abstract InputStream getInputStream() throws IOException;

    public abstract String getPath();
}
