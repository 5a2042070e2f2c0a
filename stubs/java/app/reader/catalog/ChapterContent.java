package app.reader.catalog;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/** Stand-in for the reading engine's loaded chapter: its id (where its model is kept) and its text model. */
public class ChapterContent {
    public String id;
    public ZLTextModel model;

    public ChapterContent(String id, ZLTextModel model) {
        this.id = id;
        this.model = model;
    }
}
