package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.core.api.task.ChapterTaskHandle;
import impl.client.novel.story.view.ViewModelHolder;
import infra.content.data.value.Catalog;
import infra.content.data.value.ContentItem;
import novel.shelf.NovelBookShelfManager;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * Job 11's content: a book opened from the shelf gets its catalog and chapters from the content
 * server (a local TXT book from its file) as the lite reader asks (DataServiceCallbackImpl.schedulePreload),
 * its chapters through the reader's data handle as the engine asks.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderContentTest {
    private Application app;
    private ChapterTaskHandle handle;
    private final ExecutorService engine = Executors.newSingleThreadExecutor();

    @Before
    public void fresh() throws Exception {
        Field db = BookshelfDataManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        NovelBookShelfManager.instance = null;
        ViewModelHolder.sViewModel.currentBook = null;
        // The content service keeps the last book's catalog for a reopen of the same book.
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.hasError = false;
        DataServiceCallbackImpl.reloadCatalog = false;
        DataServiceCallbackImpl.chapterCache.clear();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState("mounted");
        StubServer.start();
    }

    private static BookDetail book(long gid, String name, int type) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = type;
        return book;
    }

    /** Opens the shelf book in its reader, as a tap on the shelf does. */
    private ActivityController<LiteReaderActivity> open(String gid) {
        NovelBookShelfManager.getInstance(app).startReader(app, gid, "shelf", 0, null, null, null, null, false, "0");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LiteReaderActivity> reader = Robolectric.buildActivity(LiteReaderActivity.class, started).setup();
        handle = new ChapterTaskHandle(reader.get());
        NovelServiceLocator.getInstance(app).dataHandle = handle;
        return reader;
    }

    /** Runs the engine's request off the main thread and lets the main thread answer meanwhile. */
    private <T> T ask(Callable<T> request) throws Exception {
        Future<T> answer = engine.submit(request);
        StubServer.idleUntil(answer::isDone);
        return answer.get();
    }

    /** The book's catalog as the lite reader asks for it; null for the error result. */
    private Catalog catalog(ReadProgress book) throws Exception {
        AtomicReference<Catalog> catalog = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        DataServiceCallbackImpl.schedulePreload(Long.parseLong(book.bookId), book.type, "", 0,
                new DataServiceCallbackImpl.CatalogLoadListener() {
                    @Override
                    public void onCatalogLoaded(Catalog loaded) {
                        catalog.set(loaded);
                        answered.set(true);
                    }

                    @Override
                    public void onCatalogLoadFailed() {
                        answered.set(true);
                    }
                });
        StubServer.idleUntil(answered::get);
        return catalog.get();
    }

    /** The chapter as the engine asks for it: its code and entry. */
    private Object[] chapter(ReadProgress book, Catalog catalog, int index) throws Exception {
        ContentItem item = catalog.get(index);
        ChapterEntry entry = new ChapterEntry(item.cid, item.name, null, item.data, index, item.free);
        entry.listener = item.meta;
        return ask(() -> {
            handle.requestChapter(book, catalog, entry, false);
            return new Object[]{handle.status, handle.results == null || handle.results.length == 0 ? null : handle.results[0]};
        });
    }

    @Test
    public void shelfBookGetsItsCatalogAndFirstChapterFromTheServer() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4001, "长河落日", 1), true);
        LiteReaderActivity reader = open("4001").get();

        Catalog catalog = catalog(reader.readProgress);
        assertEquals(3, catalog.size());
        assertEquals("第一章 出关", catalog.get(0).name);
        assertEquals("下卷", catalog.get(2).meta.groupInfo);
        Object[] first = chapter(reader.readProgress, catalog, 0);
        assertEquals(0, first[0]);
        assertTrue(((ChapterEntry) first[1]).chapterUrl.startsWith("天刚亮，驼铃便在城门下响起来。"));
    }

    @Test
    public void paidChaptersAreMarkedAndUnknownBooksOrChaptersFail() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4001, "长河落日", 1), true);
        LiteReaderActivity reader = open("4001").get();
        Catalog catalog = catalog(reader.readProgress);
        assertEquals("1", catalog.get(1).free);
        assertEquals("0", catalog.get(2).free);
        assertEquals("0", catalog.get(2).payState);
        // A paid chapter not bought (billing answers unpaid): the pay error, with the price to show.
        Object[] paid = chapter(reader.readProgress, catalog, 2);
        assertEquals(4, paid[0]);
        assertEquals("0", ((ChapterEntry) paid[1]).free);
        assertTrue(((ChapterEntry) paid[1]).contentKey.contains("\"price\":10"));
        // A chapter the server does not know.
        catalog.get(1).meta.cid = "400199";
        assertEquals(1, chapter(reader.readProgress, catalog, 1)[0]);

        // A book the server does not know: the catalog's error result.
        DataServiceCallbackImpl.catalog = null;
        NovelBookShelfManager.getInstance(app).addToShelf(book(4999, "无此书", 1), true);
        assertEquals(null, catalog(open("4999").get().readProgress));
    }

    @Test
    public void serverDownGivesTheErrorResultAndRetryLoadsOnceItIsBack() throws Exception {
        String server = System.getProperty(NovelNavigator.SERVER_URL_PROPERTY);
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        NovelBookShelfManager.getInstance(app).addToShelf(book(4003, "青梧巷", 1), true);
        LiteReaderActivity reader = open("4003").get();
        assertEquals(null, catalog(reader.readProgress));

        // The server is back: the error page's retry asks again.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
        Catalog catalog = catalog(reader.readProgress);
        assertNotNull(catalog);
        assertEquals("第三章 雨天", catalog.get(2).name);
    }

    @Test
    public void localTxtSplitsOnChapterHeadingsElseIntoFixedBlocks() throws Exception {
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        try {
            File text = new File(app.getFilesDir(), "headings.txt");
            try (FileWriter out = new FileWriter(text)) {
                out.write("序：一段开场白。\n第一章 起风\n风从北边来。\n  第十二章 落雨\n雨下了三天。\n");
            }
            BookDetail local = book(77, "本地书", 4);
            local.filePath = text.getPath();
            NovelBookShelfManager.getInstance(app).addToShelf(local, true);
            LiteReaderActivity reader = open("77").get();
            Catalog catalog = catalog(reader.readProgress);
            assertEquals(3, catalog.size());
            assertEquals("第十二章 落雨", catalog.get(2).name);
            assertEquals("  第十二章 落雨\n雨下了三天。\n", ((ChapterEntry) chapter(reader.readProgress, catalog, 2)[1]).chapterUrl);

            DataServiceCallbackImpl.catalog = null;
            File plain = new File(app.getFilesDir(), "plain.txt");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < 5000; i++) {
                body.append((char) ('一' + i % 20));
            }
            try (FileWriter out = new FileWriter(plain)) {
                out.write(body.toString());
            }
            BookDetail blocks = book(78, "无章节", 4);
            blocks.filePath = plain.getPath();
            NovelBookShelfManager.getInstance(app).addToShelf(blocks, true);
            reader = open("78").get();
            catalog = catalog(reader.readProgress);
            assertEquals(2, catalog.size());
            assertEquals(body.substring(4096), ((ChapterEntry) chapter(reader.readProgress, catalog, 1)[1]).chapterUrl);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void reopeningABookReturnsToWhereItWasLeft() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4003, "青梧巷", 1), true);
        ActivityController<LiteReaderActivity> reader = open("4003");
        // The reader has turned to the second chapter when the user leaves.
        reader.get().readProgress.chapterIndex = 1;
        reader.get().readProgress.chapterOffset = "0:12:0";
        reader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        LiteReaderActivity again = open("4003").get();
        ReadProgress restored = ask(() -> {
            long id = handle.taskId();
            handle.callback.loadBookInfo(id, again.readProgress);
            handle.release();
            return (ReadProgress) handle.results[0];
        });
        assertEquals(1, restored.chapterIndex);
        assertEquals("0:12:0", restored.chapterOffset);
    }
}
