package app.reader.core.api.task;

import android.content.Context;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import infra.content.data.value.Catalog;

/**
 * Stand-in for the reading engine's chapter handle: a TaskHandle that asks the content service for
 * one chapter's text and waits for it (requestChapter, or open for a chapter opened directly).
 */
public class ChapterTaskHandle extends TaskHandle {
    public ChapterTaskHandle(Context context) {
        super(context);
    }

    public void requestChapter(ReadProgress progress, Catalog catalog, ChapterEntry entry, boolean chapterStart) {
        long id = taskId();
        if (callback != null) {
            callback.onLoadOrganizedChapter(id, progress, catalog, entry, chapterStart);
        }
        release();
    }

    public void open(ReadProgress progress, Catalog catalog, ChapterEntry entry, boolean chapterStart) {
        requestChapter(progress, catalog, entry, chapterStart);
    }
}
