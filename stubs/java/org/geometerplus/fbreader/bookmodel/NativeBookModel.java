package org.geometerplus.fbreader.bookmodel;

import java.io.IOException;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.model.TextModelLoader;

/**
 * Stand-in for the reading engine's native book model (org.geometerplus.fbreader.bookmodel): the
 * text model of a book's file, or, for a book without a file, of the text kept at its id (a path)
 * by TextModelLoader.load; mInit is false when neither can be read.
 */
public class NativeBookModel extends TextModelLoader {
    public int analyzeChapterThreshold;

    public NativeBookModel(Book book, boolean unused) {
        ZLFile file = book.File != null ? book.File : ZLFile.createFileByPath(book.getNovelId());
        bookName = book.getDisplayName();
        try {
            if (file != null && file.exists()) {
                textModel = new ZLTextModel(read(file));
                mInit = true;
            }
        } catch (IOException e) {
            mInit = false;
        }
    }

    public void setAnalyzeChapterThreshold(int threshold) {
        analyzeChapterThreshold = threshold;
    }
}
