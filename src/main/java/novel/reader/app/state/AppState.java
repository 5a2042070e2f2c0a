package novel.reader.app.state;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bookmarks.BookmarkEntryBuilder;
import app.bookmarks.BookmarkManager;
import app.core.novel.reader.session.ReaderStateHolder;
import app.pagination.model.PageData;
import app.pagination.state.BookContent;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskListener;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.holder.ReaderHolder;
import app.reader.load.CatalogLoader;
import app.reader.load.ChapterLoader;
import app.reader.menu.ReaderUtils;
import app.reader.page.NovelPageView;
import app.reader.page.TextCursor;
import app.reader.page.TextPageAnimator;
import app.reader.theme.ColorProfile;
import app.ui.pages.PageBitmapCache;
import data.bookmarks.Bookmarks;
import novel.core.lib.common.book.Logger;
import novel.prefs.NovelPrefs;
import novel.reader.engine.core.application.ReaderContext;
import reader.engine.core.task.draw.DrawInfo;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLIntegerOption;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * The running paged reader's state: the book, its content (catalog and chapters, loaded by the
 * engine's CatalogLoader and ChapterLoader on the reader's task runner), the chapters' pages (laid
 * out by Logger.buildSegmentList at the page size the settings give), the page animator that
 * stands on one of them, the reader's settings (font size, line spacing, background theme,
 * brightness, orientation; kept in the reader's preferences), its named actions and the book's
 * bookmarks (BookmarkManager).
 */
public class AppState extends ReaderContext implements ReaderTask.Listener {
    public static final String KEY_FONT_SIZE = "key_reader_font_size";
    public static final String KEY_LINE_SPACE = "key_reader_line_space";
    public static final String KEY_BRIGHTNESS = "key_reader_brightness";
    public static final String KEY_NIGHT = "key_reader_night";
    public static final int MIN_FONT_SIZE = 12;
    public static final int MAX_FONT_SIZE = 30;
    /** Line heights as a share of the font size: close, middle, loose. */
    public static final float[] LINE_SPACES = {1.3f, 1.7f, 2.1f};

    public VoicePlayManager voicePlayManager;
    /** The book being read and the view its pages are laid out in. */
    public Book book;
    public NovelPageView pageView = new NovelPageView();
    /** A chapter's text is on the page (not a loading or error page). */
    public volatile boolean reading;
    public final CatalogHolder content = new CatalogHolder();
    public final ZLIntegerOption topMarginOption = new ZLIntegerOption(36);
    public final ZLIntegerOption bottomMarginOption = new ZLIntegerOption(36);
    /** A failed chapter is loaded again on the retry. */
    public boolean reloadRequested;
    public boolean needRefresh;
    public BookmarkManager bookmarks;
    public PageBitmapCache pageCache;
    public FBReader reader;
    public ZLAndroidWidget widget;
    /** Runs on a failed load of the shown chapter (the reader's failure page). */
    public Runnable onLoadFailed;
    private final TaskListener runner = new TaskListener();
    private final Map<Integer, List<PageData>> pages = new HashMap<>();
    private int width;
    private int height;
    /** The background the settings picked while reading (else the saved one). */
    private String background;

    public AppState(FBReader reader, ZLAndroidWidget widget, ReadProgress progress) {
        this.reader = reader;
        this.widget = widget;
        book = new Book(progress);
        pageAnimator = new TextPageAnimator(this);
        widget.painter = (TextPageAnimator) pageAnimator;
        pageView.pageModel = content;
        addActions();
    }

    public static SharedPreferences prefs() {
        return NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs;
    }

    public TextPageAnimator animator() {
        return (TextPageAnimator) pageAnimator;
    }

    /** Starts reading: the reader's state is this one, and the catalog loads. */
    public void open() {
        ReaderHolder.current = this;
        NovelServiceLocator.getInstance(reader).readerHost = this;
        ReaderUtils.currentBook = content;
        ReaderStateHolder.session.progress = reader.book;
        bookmarks = new BookmarkManager(book.getNovelId(), book.getReadType());
        runner.start();
        runner.submit(new CatalogLoader(reader, "catalog", book, content, this));
    }

    public void close() {
        runner.cancel();
        runner.interrupt();
        if (ReaderHolder.current == this) {
            ReaderHolder.current = null;
            ReaderUtils.currentBook = null;
        }
        if (NovelServiceLocator.getInstance(reader).readerHost == this) {
            NovelServiceLocator.getInstance(reader).readerHost = null;
        }
    }

    @Override
    public void onTaskResult(ReaderTask task, int code, Object[] values) {
        if (task instanceof CatalogLoader) {
            if (code != 0 || getChapterCount() == 0) {
                failed();
                return;
            }
            int chapter = Math.max(0, Math.min(book.getChapterIndex(), getChapterCount() - 1));
            animator().moveTo(chapter, book.getChapterIndex() == chapter ? book.getChapterOffset() : null);
        } else if (task instanceof ChapterLoader) {
            int chapter = ((ChapterLoader) task).chapterIndex;
            pages.remove(chapter);
            if (chapter == animator().cursor.chapterIndex) {
                if (code == 0) {
                    showPage();
                } else if (content.getLoadState(chapter) == BookContent.LoadState.FAILED_PAY_ERROR && reader != null) {
                    reading = false;
                    reader.showPayPanel(content.blocked.get(chapter));
                } else {
                    reloadRequested = true;
                    failed();
                }
            }
        }
    }

    private void failed() {
        reading = false;
        if (onLoadFailed != null) {
            onLoadFailed.run();
        }
    }

    public int getChapterCount() {
        ChapterCatalog catalog = content.catalog;
        return catalog == null ? 0 : catalog.chapters.size();
    }

    /** The chapter's pages; null while its text is not loaded. */
    public List<PageData> getPages(int chapter) {
        List<PageData> laid = pages.get(chapter);
        TextCursor start = content.getStartCursor(chapter, CatalogHolder.createPosition(0, 0, 0));
        if (laid == null && content.getLoadState(chapter) == BookContent.LoadState.READY && start != null) {
            PageData first = new PageData();
            first.chapterIndex = chapter;
            laid = Logger.buildSegmentList(drawInfo(), pageView, chapter, first, start);
            if (laid != null) {
                for (int i = 0; i < laid.size(); i++) {
                    laid.get(i).pageIndex = i;
                    laid.get(i).title = getChapterTitle(chapter);
                }
                pages.put(chapter, laid);
            }
        }
        return laid;
    }

    /** The page size: the widget's, or the screen's before the widget is laid out. */
    public void setSize(int width, int height) {
        if (width > 0 && height > 0 && (width != this.width || height != this.height)) {
            this.width = width;
            this.height = height;
            relayout();
        }
    }

    /** Lays the chapters out again (the size or a setting changed), staying on the text shown. */
    public void relayout() {
        PageData page = animator().getCurrentPage();
        String place = page == null ? null : place(page.startCursor);
        pages.clear();
        if (pageCache != null) {
            pageCache.invalidateAll();
        }
        if (page != null) {
            animator().moveTo(animator().cursor.chapterIndex, place);
        } else if (widget != null) {
            widget.refresh();
        }
    }

    public float getTextSize() {
        return fontSize() * displayMetrics().scaledDensity;
    }

    public float getLineHeight() {
        return getTextSize() * LINE_SPACES[lineSpace()];
    }

    public int getMargin() {
        return (int) (16 * displayMetrics().density);
    }

    private DisplayMetrics displayMetrics() {
        return reader.getResources().getDisplayMetrics();
    }

    public DrawInfo drawInfo() {
        int w = width > 0 ? width : displayMetrics().widthPixels;
        int h = height > 0 ? height : displayMetrics().heightPixels;
        DrawInfo info = new DrawInfo();
        info.paint = new Paint();
        info.paint.setTextSize(getTextSize());
        info.width = w - 2 * getMargin();
        info.lineHeight = (int) getLineHeight();
        info.pageHeight = h;
        info.charsPerLine = Math.max(1, (int) ((w - 2 * getMargin()) / getTextSize()));
        info.linesPerPage = Math.max(1, (int) ((h - topMarginOption.getValue() - bottomMarginOption.getValue()
                - 2 * getMargin()) / getLineHeight()));
        return info;
    }

    /** The chapter's page the animator stands on is shown (loaded first when it is not). */
    public void showChapter(int chapter) {
        BookContent.LoadState state = content.getLoadState(chapter);
        if (state == BookContent.LoadState.READY) {
            showPage();
        } else if (state != BookContent.LoadState.PREPARING) {
            loadChapter(chapter);
        }
    }

    private void showPage() {
        animator().resolve();
        pageView.currentPage = animator().getCurrentPage();
        reading = animator().getCurrentPage() != null;
        if (reader != null) {
            reader.onPageChanged();
        }
        if (widget != null) {
            widget.refresh();
        }
    }

    public void loadChapter(int chapter) {
        if (chapter < 0 || chapter >= getChapterCount()) {
            return;
        }
        reading = false;
        content.setLoadState(chapter, 1, BookContent.LoadState.PREPARING);
        if (reader != null) {
            reader.onChapterLoading();
        }
        runner.submit(new ChapterLoader(reader, "chapter_" + chapter, book, chapter, 0, content, this));
    }

    /** Loads the chapter whose text holds the cursor again (the chapter shown when none holds it). */
    public void loadChapter(TextCursor cursor) {
        int chapter = animator().cursor.chapterIndex;
        for (int i = 0; cursor != null && !cursor.isNull() && i < content.contents.size(); i++) {
            if (content.contentAt(i) != null && content.contentAt(i).model == cursor.paragraph.model) {
                chapter = i;
            }
        }
        loadChapter(chapter);
    }

    /** Loads the chapter shown again (the catalog first when it did not load). */
    public void reloadPage() {
        reloadRequested = false;
        if (getChapterCount() == 0) {
            runner.submit(new CatalogLoader(reader, "catalog", book, content, this));
        } else {
            loadChapter(animator().cursor.chapterIndex);
        }
    }

    public void jumpToChapter(int chapter, int[] position) {
        if (chapter < 0 || chapter >= getChapterCount()) {
            return;
        }
        animator().moveTo(chapter, position[0] + ":" + position[1] + ":" + position[2]);
    }

    /** The page bitmaps drawn before are drawn again. */
    public void clearCache() {
        if (pageCache != null) {
            pageCache.invalidateAll();
        }
    }

    public void handleError(Object error) {
        failed();
    }

    public void setBookModel(Object model) {
        pages.clear();
    }

    public boolean isTouchDisabled() {
        return !reading;
    }

    public boolean isBookOpened() {
        return book != null;
    }

    public NovelPageView getPageView() {
        return pageView;
    }

    public ChapterCatalog getCatalog() {
        return content.catalog;
    }

    public int getCurrentChapterIndex() {
        return animator().cursor.chapterIndex;
    }

    /** The chapter shown, as the reader's chapter entry. */
    public ChapterEntry getCurrentChapter() {
        ChapterCatalog catalog = content.catalog;
        ChapterCatalog.ChapterItem item = catalog == null ? null : catalog.getItem(getCurrentChapterIndex());
        if (item == null) {
            return null;
        }
        return new ChapterEntry(book.getNovelId(), item.title, item.url, item.chapterId,
                getCurrentChapterIndex(), getCurrentChapterIndex());
    }

    public String getChapterTitle(int chapter) {
        ChapterCatalog catalog = content.catalog;
        ChapterCatalog.ChapterItem item = catalog == null ? null : catalog.getItem(chapter);
        return item == null || item.title == null ? "" : item.title;
    }

    public String getChapterTitle() {
        return getChapterTitle(getCurrentChapterIndex());
    }

    public String getChapterId() {
        ChapterCatalog catalog = content.catalog;
        ChapterCatalog.ChapterItem item = catalog == null ? null : catalog.getItem(getCurrentChapterIndex());
        return item == null || item.chapterId == null ? "" : item.chapterId;
    }

    /** Reading stops for a panel over the page (the pay panel). */
    public void interruptReading() {
        reading = false;
    }

    /** Where the reader is: the book's position follows the page shown, and the host keeps it. */
    public void saveState() {
        ReaderUtils.getCallback().saveReadProgress(reader.book);
    }

    /** A place in a chapter's text: "paragraph:element:char" of the cursor. */
    public static String place(TextCursor cursor) {
        if (cursor == null || cursor.isNull()) {
            return "0:0:0";
        }
        return cursor.paragraph.index + ":" + cursor.elementIndex + ":" + cursor.charOffset;
    }

    // Settings

    public int fontSize() {
        return prefs().getInt(KEY_FONT_SIZE, 18);
    }

    public int lineSpace() {
        return Math.max(0, Math.min(2, prefs().getInt(KEY_LINE_SPACE, 1)));
    }

    /** The font size grows (or shrinks) by two, within 12 and 30; the pages are laid out again. */
    public void changeFontSize(boolean bigger) {
        int size = Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, fontSize() + (bigger ? 2 : -2)));
        prefs().edit().putInt(KEY_FONT_SIZE, size).apply();
        relayout();
    }

    public void setLineSpace(int space) {
        prefs().edit().putInt(KEY_LINE_SPACE, space).apply();
        relayout();
    }

    /** The theme: night ("defaultDark") while night mode is on, else the background the settings saved. */
    public ColorProfile getTheme() {
        if (prefs().getBoolean(KEY_NIGHT, false)) {
            return new ColorProfile(ColorProfile.NIGHT);
        }
        int saved = prefs().getInt(app.reader.menu.App.KEY_BACKGROUND, 3);
        return new ColorProfile(background != null ? background
                : ColorProfile.BACKGROUNDS[Math.max(0, Math.min(5, saved - 3))]);
    }

    public String getThemeName() {
        return getTheme().name;
    }

    public void setNight(boolean night) {
        prefs().edit().putBoolean(KEY_NIGHT, night).apply();
        clearCache();
        if (widget != null) {
            widget.refresh();
        }
    }

    /** The screen's brightness, 0 to 100; -1 follows the system. */
    public int brightness() {
        return prefs().getInt(KEY_BRIGHTNESS, -1);
    }

    public void setBrightness(int level) {
        prefs().edit().putInt(KEY_BRIGHTNESS, level).apply();
        applyBrightness();
    }

    public void applyBrightness() {
        int level = brightness();
        WindowManager.LayoutParams attributes = reader.getWindow().getAttributes();
        attributes.screenBrightness = level < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(0.01f, level / 100f);
        reader.getWindow().setAttributes(attributes);
    }

    public void setOrientation(String orientation) {
        ZLibrary.Instance().getOrientationOption().value = orientation;
        reader.setRequestedOrientation("landscape".equals(orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void addAction(String name, final Runnable action) {
        actionMap.put(name, new Action() {
            @Override
            public void run(Object... params) {
                action.run();
            }
        });
    }

    private void addActions() {
        addAction("increaseBrightness", () -> setBrightness(Math.min(100, Math.max(brightness(), 0) + 10)));
        addAction("decreaseBrightness", () -> setBrightness(Math.max(0, (brightness() < 0 ? 50 : brightness()) - 10)));
        for (final String name : ColorProfile.BACKGROUNDS) {
            addAction(name, () -> {
                background = name;
                prefs().edit().putBoolean(KEY_NIGHT, false).apply();
                clearCache();
                if (widget != null) {
                    widget.refresh();
                }
            });
        }
        addAction("lineSpaceClose", () -> setLineSpace(0));
        addAction("lineSpaceMiddle", () -> setLineSpace(1));
        addAction("lineSpaceLoose", () -> setLineSpace(2));
        addAction("screenOrientationPortrait", () -> setOrientation("portrait"));
        addAction("screenOrientationLandscape", () -> setOrientation("landscape"));
        addAction("menu_hide", () -> {
            if (ReaderUtils.getReaderPresenter() != null) {
                ReaderUtils.getReaderPresenter().hideMenu();
            }
        });
        addAction("next_paragraph", () -> animator().moveTo(getCurrentChapterIndex() + 1, null));
    }

    // Bookmarks

    /** A bookmark lies on the page shown. */
    public boolean isBookmarked() {
        PageData page = animator().getCurrentPage();
        return page != null && bookmarks != null && bookmarks.hasBookmark(page.chapterIndex,
                place(page.startCursor), page.endCursor.isAtEnd() ? "999999:0:0" : place(page.endCursor));
    }

    /** Marks the page shown: its start, end and first line's text, in its chapter. */
    public void addBookmark() {
        PageData page = animator().getCurrentPage();
        if (page == null || bookmarks == null) {
            return;
        }
        BookmarkEntryBuilder entry = BookmarkEntryBuilder.create();
        entry.startPosition = place(page.startCursor);
        entry.endPosition = place(page.endCursor);
        entry.text = entry.startPosition;
        entry.note = page.lines.isEmpty() ? getChapterTitle(page.chapterIndex)
                : page.lines.get(0).getText();
        entry.timestamp = String.valueOf(System.currentTimeMillis());
        entry.flags = 0x1f;
        entry.setParagraph(page.chapterIndex);
        bookmarks.addBookmark(entry.build());
    }

    /** Removes the bookmarks that lie on the page shown. */
    public void removeBookmark() {
        PageData page = animator().getCurrentPage();
        if (page == null || bookmarks == null || bookmarks.getBookmarks() == null) {
            return;
        }
        String end = page.endCursor.isAtEnd() ? "999999:0:0" : place(page.endCursor);
        for (Bookmarks.Bookmark mark : new ArrayList<>(bookmarks.getBookmarks().entries)) {
            if (mark.paragraph == page.chapterIndex && ZLAndroidWidget.w(place(page.startCursor), end, mark.getText())) {
                bookmarks.removeBookmark(mark);
            }
        }
    }

    /** The book's bookmarks, in the order they were added. */
    public List<Bookmarks.Bookmark> getBookmarkList() {
        Bookmarks marks = bookmarks == null ? null : bookmarks.getBookmarks();
        return marks == null ? new ArrayList<>() : marks.entries;
    }

    /** Goes to the page the bookmark marks. */
    public void gotoBookmark(Bookmarks.Bookmark mark) {
        animator().moveTo(mark.paragraph, mark.getText());
    }

    /** The book's reading position follows the page shown (chapter, its place, its title). */
    public void updatePosition(ReadProgress progress) {
        PageData page = animator().getCurrentPage();
        int chapter = getCurrentChapterIndex();
        book.setChapterIndex(chapter);
        progress.chapterIndex = chapter;
        progress.chapterName = getChapterTitle(chapter);
        progress.chapterId = getChapterId();
        if (page != null) {
            book.setChapterOffset(place(page.startCursor));
            progress.chapterOffset = book.getChapterOffset();
            progress.progressRatio = page.progress;
        }
        if (getChapterCount() > 0) {
            progress.percentage = 100f * (chapter + 1) / getChapterCount();
        }
        if (!TextUtils.isEmpty(progress.chapterId)) {
            book.setChapterId(progress.chapterId);
        }
    }
}
