package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import reader.util.ChapterUtils;

/**
 * Forwards the chapter list from the menu to the Activity and normalizes the titles outside the pirated-site experiment.
 */
public class MenuChapterListener implements NADefaultMenuView.ChapterMenuCallback {
    public final LiteReaderActivity.ChapterListener listener;

    public MenuChapterListener(LiteReaderActivity.ChapterListener listener) {
        this.listener = listener;
    }

    /**
     * The menu is updated first. Normalization then edits the same list in place.
     */
    @Override
    public void onChaptersLoaded(List<String> chapters) {
        LiteReaderActivity.updateMenuChapters(listener.activity, chapters);
        if (!listener.activity.readProgress.pirateReadExp) {
            ChapterUtils.normalizeChapterTitles(chapters);
        }
    }
}
