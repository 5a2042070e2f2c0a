package app.reader.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * Stand-in for the reading engine's model builder: reads a book's file (UTF-8 text) into a text
 * model (load) and keeps the text at the book's id, a path, where a NativeBookModel of that path
 * opens it again. mInit tells that the model was built; mCancel asks a running build to stop.
 */
public class TextModelLoader {
    public volatile boolean mInit;
    public volatile boolean mCancel;
    protected ZLTextModel textModel;
    protected String bookName;

    public static TextModelLoader load(Book book, boolean keep) throws IOException {
        TextModelLoader loader = new TextModelLoader();
        String text = read(book.File);
        loader.textModel = new ZLTextModel(text);
        loader.bookName = book.getDisplayName();
        loader.mInit = true;
        if (keep && book.getNovelId() != null) {
            File kept = new File(book.getNovelId());
            kept.getParentFile().mkdirs();
            Files.write(kept.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        return loader;
    }

    /** The model after another pass over the book; this stand-in builds a model in one pass. */
    public static TextModelLoader refresh(TextModelLoader loader) {
        return loader;
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    public String getBookName() {
        return bookName;
    }

    protected static String read(ZLFile file) throws IOException {
        try (InputStream in = file.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
