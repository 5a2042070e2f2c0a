/*
 * Starts voice reading from the current book position. startSpeaking acts only while the reader
 * activity exists and is not finishing. It stops any playback not already at STOP, builds a
 * reading-progress record with the current chapter index, paragraph, chapter label, progress and
 * chapter title, and asks the registered reader callback to start playback. On success it calls
 * M1(true) on the activity. When no callback is registered, the state or book is missing, or
 * playback does not start, it finishes the activity. The constructor registers the instance as the
 * host's menuController.
 */
package app.ui.voice;

import android.view.MenuItem;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;

import app.pagination.state.BookContent;
import platform.reader.engine.ui.android.library.AppLibrary;

import app.reader.holder.ReaderHolder;

import java.util.HashMap;

import common.res.StringResources;

import novel.reader.app.state.AppState;
import novel.reader.engine.core.application.ReaderContext;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.page.NovelPageView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * 语音菜单控制器
 */
public final class VoiceMenuController {

    public final HashMap<MenuItem, String> menuItems;
    public ReaderContext host;

    public int state;

    public VoiceMenuController(ReaderContext host) {
        this.host = host;
        // Registering in the constructor means a newer controller replaces an older one on the
        // same host.
        host.menuController = this;
        menuItems = new HashMap<>();
    }

    /**
     * 开始朗读
     */
    public void startSpeaking() {
        AppLibrary appLib = (AppLibrary) ZLibrary.Instance();
        if (null == appLib) {
            return;
        }
        // fbReader and currentReader come from two separate getActivity calls. The finishing check
        // uses currentReader, and the rest of the work uses fbReader.
        FBReader fbReader = appLib.getActivity();
        FBReader currentReader = appLib.getActivity();
        boolean flag;
        if (null != currentReader) {
            currentReader.n();
            // A missing activity is treated as finishing, so nothing happens at all.
            flag = currentReader.isFinishing();
        } else {
            flag = true;
        }
        if (!flag && null != fbReader) {
            fbReader.n();
            ReaderCallback listener = NovelServiceLocator.get(fbReader).readerCallback;
            if (listener != null) {
                AppState appState = (AppState) ReaderHolder.current;
                if (null != appState) {
                    //停止播放
                    VoicePlayManager voiceController = appState.voicePlayManager;
                    if (null != voiceController) {
                        VoicePlayManager.m_2 playState = voiceController.Z();
                        // Playback in any state other than STOP is set to STOP, the callback is
                        // told, and q() is called before the new start.
                        if (playState != VoicePlayManager.m_2.STOP) {
                            voiceController.v(VoicePlayManager.m_2.STOP);
                            listener.onVoicePlayStop();
                            voiceController.q();
                        }
                    }
                    Book book = appState.book;
                    if (null != book) {
                        ReadProgress readingInfo = book.createBookInfo();
                        NovelPageView bookView = appState.getTextView();
                        if (null != bookView) {
                            // The chapter index of the current position feeds the chapter number,
                            // the label and the catalog lookup below.
                            int page = bookView.currentPosition.chapterIndex;
                            String paragraph = bookView.getCurrentParagraph();
                            readingInfo.chapterIndex = page;
                            readingInfo.chapterOffset = paragraph;
                            readingInfo.pageStr = StringResources.getChapterLabel(page);
                            BookContent model = bookView.pageModel;
                            if (null != model) {
                                // The page model must be a CatalogHolder, since any other type
                                // makes this cast throw ClassCastException.
                                CatalogHolder catalogHolder = (CatalogHolder)model;
                                readingInfo.percentage = catalogHolder.getProgress(page, paragraph);
                                ChapterCatalog catalog = catalogHolder.catalog;
                                // The title is looked up only for an index inside the catalog. For
                                // example, with 12 chapters, indexes 0 to 11 pass, and index 12
                                // leaves chapterName as createBookInfo set it.
                                if (null != catalog && page >=0 && page < catalog.chapters.size()) {
                                    ChapterCatalog.ChapterItem chapter = catalog.getChapter(page);
                                    if (null != chapter) {
                                        readingInfo.chapterName = chapter.title;
                                    }
                                }
                            }
                        }
                        //开始播放语音
                        fbReader.n();
                        // A successful start returns here and keeps the activity open; every other
                        // path below the activity check ends in finishActivity.
                        if (listener.startVoicePlay(fbReader, readingInfo, appState.options)) {
                            FBReader reader = appLib.getActivity();
                            if (null != reader) {
                                reader.M1(true);
                            }
                            return;
                        }
                    }
                }
            }
            //关闭这个页面
            appLib.finishActivity();
        }
    }

    public ReaderContext getHost() {
        return host;
    }

    /**
     * 阅读器
     */
    public NovelPageView getPageView() {
        // Returns null when no ZLibrary instance is set.
        AppLibrary appLib = (AppLibrary) ZLibrary.Instance();
        if (null != appLib) {
            return appLib.getPageView();
        }
        return null;
    }
}
