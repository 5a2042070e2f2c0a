/*
 * Accepts a file only when all three checks pass; a missing path or a directory fails at isFile.
 */
package novel.core.base.io.file;

import java.io.File;

/** Whether a file can be used: a readable file with content. */
public final class FileChecker {
    private FileChecker() {
    }

    public static boolean check(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
