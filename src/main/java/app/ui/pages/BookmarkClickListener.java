/*
 * Handles a click on the error page's report control. If a reader callback is registered and the
 * current state has both a book info and a current chapter, it reports a chapter error for them.
 * It then records the chapter index and paragraph label as reported and refreshes the button. The
 * recording and refresh run whether or not a report was sent.
 */
package app.ui.pages;

import android.view.View;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;

import app.reader.holder.ReaderHolder;
import app.reader.menu.ErrorPageView;

import novel.reader.app.state.AppState;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$b;

public class BookmarkClickListener implements View.OnClickListener {

    public final ZLAndroidWidget$b outerWidget;
    public final int index;
    public final String label;

    /**
     * The holder gives access to the ErrorPageView whose report state is updated. chapterIndex and
     * paraLabel identify the item the click reports.
     */
    public BookmarkClickListener(ZLAndroidWidget$b holder, int chapterIndex, String paraLabel) {
        outerWidget = holder;
        index = chapterIndex;
        label = paraLabel;
    }

    @Override
    public void onClick(View view) {
        final ErrorPageView outer = outerWidget.this$0.h;
        int chapterIndex = index;
        String text = label;

        ReaderCallback listener = NovelServiceLocator.getInstance(outer.context).readerCallback;
        if (listener != null) {
            ReadProgress info = null;
            AppState appState = (AppState) ReaderHolder.current;
            if (null != appState) {
                Book book = appState.book;
                if (null != book) {
                    info = book.createBookInfo();
                }
                ChapterEntry chapter = appState.getCurrentChapter();
                if (null != info && null != chapter) {
                    listener.reportChapterError(info, chapter);
                }
            }
        }
        // The key is added before the button update for the same index and label, so the set
        // already holds it when the button state is recomputed.
        outer.reportedSites.add(ErrorPageView.reportKey(chapterIndex, text));
        outer.updateReportButtonState(chapterIndex, text);
    }

}
