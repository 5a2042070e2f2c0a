/*
 * Runs the engine's CatalogLoader and ChapterLoader tasks against an opened lite reader to check
 * the catalog and chapter text a book gets from StubServer or from a local TXT file. open starts
 * the reader through the shelf manager and waits until the reader's own catalog load has settled,
 * so tests do not race it. run submits a task to the reader's engine and idles until the task's
 * resultCode leaves -1. Results are read from a fresh CatalogHolder: the catalog, each chapter's
 * load state, blocked chapters and chapter text. Codes seen here are 0 on success, 1 on failure
 * and 6 for a paid chapter not bought.
 */
package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.geometerplus.fbreader.book.Book;
import org.junit.After;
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

import app.common.model.BookDetail;
import app.data.StubServer;
import app.pagination.state.BookContent.LoadState;
import app.reader.catalog.CatalogHolder;
import app.reader.core.api.task.ReaderTask;
import app.reader.load.CatalogLoader;
import app.reader.load.ChapterLoader;
import novel.shelf.NovelBookShelfManager;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * Job 11's content: a book opened from the shelf gets its catalog (the lite reader asks the content
 * service, DataServiceCallbackImpl.schedulePreload; the engine's CatalogLoader takes it) and its
 * chapters' text (the engine's ChapterLoader) from the content server, a local TXT book from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderContentTest {
    private Application app;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // Storage is reported mounted for the local TXT books.
        ShadowEnvironment.setExternalStorageState("mounted");
        StubServer.start();
    }

    @After
    public void quiesce() throws Exception {
        StubServer.quiesce();
    }

    private static BookDetail book(long gid, String name, int type) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.type = type;
        return book;
    }

    /** Opens the shelf book in its reader, as a tap on the shelf does, and waits until the reader's own catalog load ended (its catalog taken, or its error page). */
    private ActivityController<LiteReaderActivity> open(String gid) throws Exception {
        NovelBookShelfManager.getInstance(app).startReader(app, gid, "shelf", 0, null, null, null, null, false, "0");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LiteReaderActivity> reader = Robolectric.buildActivity(LiteReaderActivity.class, started).setup();
        LiteReaderActivity opened = reader.get();
        // Ends on either outcome: a catalog taken, or an error view created.
        StubServer.idleUntil(() -> opened.holder.catalog != null || opened.getReaderView().errorView != null);
        return reader;
    }

    /** Runs the engine's task on the reader's engine thread (after the reader's own), the main thread answering meanwhile; its result code. */
    private int run(ReaderTask task) throws Exception {
        ((LiteReaderActivity) task.context).engine.submit(task);
        // -1 means the task has not finished; idling runs the main thread meanwhile.
        StubServer.idleUntil(() -> task.resultCode != -1);
        return task.resultCode;
    }

    private static String text(CatalogHolder holder, int chapter) {
        // The loaded text of that chapter, as held in the holder.
        return holder.contentAt(chapter).model.text;
    }

    @Test
    public void shelfBookGetsItsCatalogAndFirstChapterFromTheServer() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4001, "长河落日", 1), true);
        LiteReaderActivity reader = open("4001").get();
        // Built from the reader's progress, so the tasks load the same book id the reader opened.
        Book book = new Book(reader.readProgress);
        CatalogHolder holder = new CatalogHolder();

        // 0: the catalog loaded.
        assertEquals(0, run(new CatalogLoader(reader, "catalog", book, holder, null)));
        assertEquals(3, holder.catalog.chapters.size());
        assertEquals("第一章 出关", holder.catalog.getItem(0).title);
        // The third chapter carries the second volume's group title in its meta.
        assertEquals("下卷", holder.catalog.getItem(2).meta.groupInfo);
        assertEquals(0, run(new ChapterLoader(reader, "chapter", book, 0, 0, holder, null)));
        // The chapter's text is in the holder and its state is READY.
        assertEquals(LoadState.READY, holder.getLoadState(0));
        assertTrue(text(holder, 0).contains("天刚亮，驼铃便在城门下响起来。"));
    }

    @Test
    public void anEngineRequestBeforeTheBooksPreloadGetsThatBooksCatalog() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4001, "长河落日", 1), true);
        LiteReaderActivity reader = open("4001").get();
        // The engine asks for the next book before anything loaded it; the service holds this book's catalog.
        app.reader.chapter.ReadProgress next = new app.reader.chapter.ReadProgress(reader.readProgress);
        next.bookId = "4002";
        CatalogHolder holder = new CatalogHolder();
        assertEquals(0, run(new CatalogLoader(reader, "catalog", new Book(next), holder, null)));
        // The first title is 4002's, not 4001's, so the service answered for the book asked.
        assertEquals("第一章 苏醒", holder.catalog.getItem(0).title);
    }

    @Test
    public void paidChaptersAreMarkedAndUnknownBooksOrChaptersFail() throws Exception {
        NovelBookShelfManager.getInstance(app).addToShelf(book(4001, "长河落日", 1), true);
        LiteReaderActivity reader = open("4001").get();
        Book book = new Book(reader.readProgress);
        CatalogHolder holder = new CatalogHolder();
        run(new CatalogLoader(reader, "catalog", book, holder, null));
        // "1" marks a free chapter and "0" a paid one.
        assertEquals("1", holder.catalog.getItem(1).free);
        assertEquals("0", holder.catalog.getItem(2).free);
        // A paid chapter not bought (billing answers unpaid): the pay error, with the price for the pay panel.
        assertEquals(6, run(new ChapterLoader(reader, "chapter", book, 2, 0, holder, null)));
        assertEquals(LoadState.FAILED_PAY_ERROR, holder.getLoadState(2));
        // The blocked entry keeps the paid flag and a JSON content key with the price for the pay
        // panel.
        assertEquals("0", holder.blocked.get(2).free);
        assertTrue(holder.blocked.get(2).contentKey.contains("\"price\":10"));
        // A chapter the server does not know.
        holder.catalog.getItem(1).meta.cid = "400199";
        // Result 1 with a data error, not the pay code.
        assertEquals(1, run(new ChapterLoader(reader, "chapter", book, 1, 0, holder, null)));
        assertEquals(LoadState.FAILED_NETWORK_DATA_ERROR, holder.getLoadState(1));

        // A book the server does not know: the catalog's error result.
        NovelBookShelfManager.getInstance(app).addToShelf(book(4999, "无此书", 1), true);
        LiteReaderActivity unknown = open("4999").get();
        CatalogHolder none = new CatalogHolder();
        assertEquals(1, run(new CatalogLoader(unknown, "catalog", new Book(unknown.readProgress), none, null)));
        // A failed catalog marks the holder for reload.
        assertTrue(none.needsReload);
    }

    @Test
    public void serverDownGivesTheErrorResultAndRetryLoadsOnceItIsBack() throws Exception {
        String server = System.getProperty(NovelNavigator.SERVER_URL_PROPERTY);
        // Changed before open, so the reader's own catalog load fails too.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        NovelBookShelfManager.getInstance(app).addToShelf(book(4003, "青梧巷", 1), true);
        LiteReaderActivity reader = open("4003").get();
        Book book = new Book(reader.readProgress);
        CatalogHolder holder = new CatalogHolder();
        assertEquals(1, run(new CatalogLoader(reader, "catalog", book, holder, null)));
        // No catalog is set on failure.
        assertNull(holder.catalog);

        // The server is back: the error page's retry runs the load again.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
        // The same holder is reused; a successful second load fills it.
        assertEquals(0, run(new CatalogLoader(reader, "catalog", book, holder, null)));
        assertEquals("第三章 雨天", holder.catalog.getItem(2).title);
    }

    @Test
    public void localTxtSplitsOnChapterHeadingsElseIntoFixedBlocks() throws Exception {
        // The server URL is broken so the local book cannot use it; the finally block calls
        // StubServer.start again for the tests after this one.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        try {
            File text = new File(app.getFilesDir(), "headings.txt");
            try (FileWriter out = new FileWriter(text)) {
                // A preamble line, two headings and their bodies; the second heading is indented.
                out.write("序：一段开场白。\n第一章 起风\n风从北边来。\n  第十二章 落雨\n雨下了三天。\n");
            }
            BookDetail local = book(77, "本地书", 4);
            local.filePath = text.getPath();
            NovelBookShelfManager.getInstance(app).addToShelf(local, true);
            LiteReaderActivity reader = open("77").get();
            Book book = new Book(reader.readProgress);
            CatalogHolder holder = new CatalogHolder();
            assertEquals(0, run(new CatalogLoader(reader, "catalog", book, holder, null)));
            // Three chapters: the text before the first heading, then one per heading, the
            // indented one included.
            assertEquals(3, holder.catalog.chapters.size());
            // The title is the heading without its leading spaces.
            assertEquals("第十二章 落雨", holder.catalog.getItem(2).title);
            assertEquals(0, run(new ChapterLoader(reader, "chapter", book, 2, 0, holder, null)));
            // The heading is the chapter's title, shown once above its text.
            assertEquals("第十二章 落雨\n雨下了三天。\n", text(holder, 2));

            // Clears the catalog the content service holds, so the second book does not get the
            // first one's.
            DataServiceCallbackImpl.catalog = null;
            File plain = new File(app.getFilesDir(), "plain.txt");
            StringBuilder body = new StringBuilder();
            // 5000 characters cycling through 20 characters, with no heading anywhere.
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
            book = new Book(reader.readProgress);
            holder = new CatalogHolder();
            run(new CatalogLoader(reader, "catalog", book, holder, null));
            // With no headings the text is cut into fixed blocks: 5000 characters give 4096 in
            // block one and 904 in block two.
            assertEquals(2, holder.catalog.chapters.size());
            assertEquals(0, run(new ChapterLoader(reader, "chapter", book, 1, 0, holder, null)));
            // The second block ends with the last 904 characters, from offset 4096 on.
            assertTrue(text(holder, 1).endsWith(body.substring(4096)));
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
        // Destroying the reader saves where it was.
        reader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        LiteReaderActivity again = open("4003").get();
        Book book = new Book(again.readProgress);
        // Loading the catalog puts the saved chapter and offset back into the book.
        run(new CatalogLoader(again, "catalog", book, new CatalogHolder(), null));
        assertEquals(1, book.getChapterIndex());
        assertEquals("0:12:0", book.getChapterOffset());
    }
}
