/*
 * Runnable that makes the ChapterAdapter rebind every item by calling notifyDataSetChanged when it
 * runs.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

public class AdapterRefreshTask implements Runnable{
    public final ChapterAdapter chapterManager;
    @Override
    public void run() {
        this.chapterManager.notifyDataSetChanged();
    }

    public AdapterRefreshTask(ChapterAdapter chapterManager) {
        this.chapterManager = chapterManager;
    }
}
