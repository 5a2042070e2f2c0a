/*
 * Robolectric tests that drive a book's downloads through the shared DownloadJobTest helpers and
 * the stub server, then check the offline chapter files, the saved catalog, the download
 * provider's rows and the chapter-list activity. Each test begins with DownloadJobTest and Cashier
 * reset, the stub server running and book 4001 on the shelf, and each ends with every provider row
 * deleted and that book's offline data cleared. Work that finishes asynchronously is awaited
 * through StubServer.idleUntil predicates rather than read at once. Small helpers read one column
 * of a provider row by id, test whether a chapter file exists, and read the newest toast's text.
 */
package app.novel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.searchbox.OpenDownloadReceiver;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.feature.download.core.DownloadContract;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.shelf.free.BookshelfManager;
import core.common.novel.ui.download.model.status.DownloadStatus;
import impl.common.novel.feature.download.list.model.ChapterItem;
import impl.common.novel.feature.download.list.model.SectionItem;
import lib.base.novel.task.story.StoryDownloadManager;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import run.ProgramRun;
import sdk.novel.reader.data.OfflineFileHelper;
import sdk.novel.reader.data.model.CatalogInfo;
import stubserver.Cashier;

/** The rules the downloads rest on: unpaid chapters are refused, a failure clears what was kept, the provider's states, select all. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    /**
     * Set in fresh before every test; used for the content resolver, intents and shadow lookups.
     */
    private Application app;

    @Before
    public void fresh() throws Exception {
        // Shared helper and billing stub state is reset before the server starts and the book is
        // shelved, so no test sees another's leftovers.
        DownloadJobTest.reset();
        Cashier.reset();
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        // Every test works on book 4001; the chapter ids used below are that id followed by a
        // two-digit index.
        DownloadJobTest.shelve(app, 4001, "长河落日");
    }

    @After
    public void clean() throws Exception {
        StubServer.quiesce();
        // No download is left to retry (and tell its failure) in a later test.
        app.getContentResolver().delete(DownloadContract.Downloads.CONTENT_URI, null, null);
        // Removes book 4001's offline files and catalog, so kept() and loadCatalogFromFile start
        // empty in the next test.
        NovelUtils.clearOfflineData("4001");
    }

    /**
     * True only when the chapter's new-format file exists as a regular file; an absent path or a
     * directory gives false.
     */
    private static boolean kept(String cid) {
        return new File(OfflineFileHelper.getNewFormatPath(4001, cid)).isFile();
    }

    /** The text of the last toast (its own view). */
    private static String toast() {
        // Null when no toast has been shown, so the equals checks inside idleUntil predicates stay
        // false until one appears.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.left_toast_info_view)).getText().toString();
    }

    private NovelDownloadListActivity list() throws Exception {
        // Opens the chapter list for book 4001, passing "reader" as the page key, through
        // DownloadJobTest.openList.
        return DownloadJobTest.openList(app, new Intent(app, NovelDownloadListActivity.class)
                .putExtra("key_book_id", "4001").putExtra("key_ubc_page", "reader"));
    }

    @Test
    public void unpaidChaptersAreNeitherKeptNorBought() throws Exception {
        // The whole book: its free chapters are kept, the paid one (not bought) is refused.
        BookshelfManager.getInstance().downloadStory(4001L, false);
        // Runs the queued download for book 4001 before any file is checked.
        DownloadJobTest.runDownload(app, 4001);
        assertTrue(kept("400101") && kept("400102"));
        assertFalse(kept("400103"));
        CatalogInfo catalog = NovelUtils.loadCatalogFromFile("4001");
        // Items 1 and 2 are the second and third chapters: a positive endOffset marks content that
        // was kept, 0 the paid chapter left without content.
        assertTrue(catalog.items.get(1).endOffset > 0);
        assertEquals(0, catalog.items.get(2).endOffset);

        // Picked in the list, it is to be bought; billing refuses (no balance), nothing downloads.
        NovelDownloadListActivity list = list();
        // With the first two chapters already kept, selecting all leaves only the paid chapter to
        // fetch, which is why the button turns to its top-up label.
        list.toggleSelectAll(true, true);
        StubServer.idleUntil(() -> list.submitButton.getText().toString().startsWith("充值"));
        assertEquals("还需支付10书豆", list.needPayText.getText().toString());
        list.buyChapters();
        // Waits for the purchase failure toast before checking that nothing changed.
        StubServer.idleUntil(() -> "购买失败，章节未下载".equals(toast()));
        assertEquals(ChapterItem.TO_BUY, list.adapter.getItems().get(0).status);
        // The book's provider row still reads 200, the finished status from the first download, so
        // the refused purchase started no new download.
        assertEquals(200, DownloadJobTest.status(app, 4001));
        assertFalse(kept("400103"));
    }

    @Test
    public void aFailedDownloadToastsAndClearsTheBooksOfflineDataAndShelfRow() throws Exception {
        BookshelfManager.getInstance().downloadStory(4001L, false);
        DownloadJobTest.runDownload(app, 4001);
        assertTrue(kept("400101"));

        // A pack the server does not have: the download fails.
        long failed = StoryDownloadManager.getInstance(app).startDownload(4001, NovelNavigator.getHostUrl() + "/boxnovel/download?gid=9999", "长河落日");
        // Runs the download of the missing pack so it fails.
        DownloadJobTest.runDownload(app, 4001);
        // Waits for all three effects together: the row's uri column reads null (string returns
        // null for a deleted row too), the failure toast, and the book directory gone.
        StubServer.idleUntil(() -> string(failed, "uri") == null && "下载失败，请稍后重试".equals(toast())
                && !new File(OfflineFileHelper.getBookDir(4001)).exists());
        assertNull(NovelUtils.loadCatalogFromFile("4001"));
        // The shelf row is removed separately, so it gets its own wait.
        StubServer.idleUntil(() -> BookshelfDataManager.getInstance().getBookByGid(4001) == null);
    }

    @Test
    public void theProviderTakesAFileFromWaitingThroughRunningToDoneOrToARetry() throws Exception {
        // Synchronized because onChange may run on whatever thread changes the provider, not only
        // the test thread.
        List<Integer> seen = java.util.Collections.synchronizedList(new ArrayList<>());
        app.getContentResolver().registerContentObserver(DownloadContract.Downloads.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Reads the status of the gid -1 row, the one add creates.
                int status = DownloadJobTest.status(app, -1);
                // Records a status only when it is positive and differs from the last one, so
                // repeats collapse: 190, 190, 192 gives [190, 192].
                if (status > 0 && (seen.isEmpty() || seen.get(seen.size() - 1) != status)) {
                    seen.add(status);
                }
            }
        });
        long done = add(NovelNavigator.getHostUrl() + "/boxnovel/recommend");
        // A newly inserted row starts at 190 before any service runs.
        assertEquals(190, column(done, "status"));
        // Services start only after that check, so the waiting state is seen first.
        ProgramRun.startServices(app);
        StubServer.idleUntil(() -> seen.contains(200));
        // Exactly waiting, running, done, in that order, with no repeats.
        assertEquals(List.of(190, 192, 200), seen);
        File file = new File(string(done, "_data"));
        // The recorded byte count matches the file written on disk.
        assertEquals(file.length(), column(done, "total_bytes"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("长河落日"));
        // Its notification tapped: the file goes to the app that views it through the file provider.
        new OpenDownloadReceiver().onReceive(app, new Intent().setData(row(done)));
        // The viewer gets a content URI from the file provider, not a file path, still ending in
        // the file's name.
        Uri shown = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("content", shown.getScheme());
        assertTrue(shown.getPath().endsWith("/" + file.getName()));

        // A failed fetch waits for its retry, counted.
        long failed = add(NovelNavigator.getHostUrl() + "/boxnovel/nothing");
        ProgramRun.startServices(app);
        // 194 is the status of a row waiting for its retry; numfailed counts the one failed
        // attempt.
        StubServer.idleUntil(() -> column(failed, "status") == 194);
        assertEquals(1, column(failed, "numfailed"));
    }

    /** A file's download (no book: gid -1), told when it ends. */
    private long add(String url) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("hint", "page.html");
        // The new row's id is parsed from the URI the insert returns.
        return ContentUris.parseId(app.getContentResolver().insert(DownloadContract.Downloads.CONTENT_URI, values));
    }

    private int column(long id, String name) {
        try (Cursor c = app.getContentResolver().query(row(id), new String[]{name}, null, null, null)) {
            // -1 when the row does not exist, since the cursor is then empty.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private String string(long id, String name) {
        try (Cursor c = app.getContentResolver().query(row(id), new String[]{name}, null, null, null)) {
            // Null both for a missing row and for a null value.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static Uri row(long id) {
        return ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id);
    }

    @Test
    public void selectAllPicksEveryChapterNotKeptAndClearsThemAgain() throws Exception {
        // The first chapter's file is written by hand so the list shows it as already downloaded.
        File first = new File(OfflineFileHelper.getNewFormatPath(4001, "400101"));
        first.getParentFile().mkdirs();
        Files.write(first.toPath(), "第一章".getBytes("UTF-8"));
        NovelDownloadListActivity list = list();
        SectionItem section = list.adapter.sections.get(0);
        assertEquals(DownloadStatus.STATUS_DOWNLOADED, section.chapters.get(0).checkStatus);
        // Only the chapters not kept are counted among the list's items; the kept one never joins
        // them.
        assertEquals(1, list.adapter.getItems().size());
        assertEquals(DownloadStatus.STATUS_PART_CHECK, list.checkStatus);
        assertEquals(DownloadStatus.STATUS_PART_CHECK, section.status);

        // The first toggle goes from partial to full selection.
        list.toggleSelectAll(true, true);
        assertEquals(DownloadStatus.STATUS_YES_CHECK, list.checkStatus);
        assertEquals(2, list.adapter.getItems().size());
        assertEquals(DownloadStatus.STATUS_YES_CHECK, section.status);
        // Selecting all leaves the kept chapter's downloaded mark unchanged.
        assertEquals(DownloadStatus.STATUS_DOWNLOADED, section.chapters.get(0).checkStatus);

        // The second toggle from full selection clears every pick.
        list.toggleSelectAll(true, true);
        assertEquals(DownloadStatus.STATUS_NO_CHECK, list.checkStatus);
        assertTrue(list.adapter.getItems().isEmpty());
        // With nothing picked, the submit button asks for a chapter to be chosen.
        StubServer.idleUntil(() -> "请选择章节".equals(list.submitButton.getText().toString()));
    }
}
