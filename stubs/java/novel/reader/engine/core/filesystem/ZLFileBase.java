package novel.reader.engine.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * Stand-in for the reading engine's path-named file: a ZLFile over the java.io.File at its path
 * (asset files override every member).
 */
public class ZLFileBase extends ZLFile {
    public final String path;

    public ZLFileBase(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public List<ZLFile> directoryEntries() {
        List<ZLFile> entries = new ArrayList<>();
        String[] names = new File(path).list();
        if (names != null) {
            for (String name : names) {
                entries.add(new ZLFileBase(new File(path, name).getPath()));
            }
        }
        return entries;
    }

    @Override
    public boolean exists() {
        return new File(path).exists();
    }

    @Override
    public boolean isDirectory() {
        return new File(path).isDirectory();
    }

    @Override
    public long size() {
        return new File(path).length();
    }

    @Override
    public ZLFile getParent() {
        String parent = new File(path).getParent();
        return parent == null ? null : new ZLFileBase(parent);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(path);
    }
}
