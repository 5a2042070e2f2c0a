/*
 * Asks the reader to start reading aloud at one chapter: the index is fixed when the task is
 * built, and run sends it as text through ReaderVoiceSender's shared instance.
 */
package core.common.novel.feature.tts.player;

import novel.tts.control.ReaderVoiceSender;

/** Listening goes on at a chapter of the catalog: the reader reads it aloud from its start. */
public class StartChapterTask implements Runnable {
    public final PurchaseHelper helper;
    public final int chapterIndex;

    public StartChapterTask(PurchaseHelper helper, int chapterIndex) {
        this.helper = helper;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderVoiceSender.getInstance().sendMessage("READER_MSG_START_CHAPTER_INDEX", String.valueOf(chapterIndex));
    }
}
