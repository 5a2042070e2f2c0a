/*
 * Drives the reader's menu and the reader callback's entry points under Robolectric, and checks
 * which screen each one starts, which address that screen loads, and what the stub server serves
 * there. Each started intent is taken from the shadow of the context that launched it, either the
 * reader, the application or an earlier screen. start then checks the intent's target class and
 * builds the real activity through its lifecycle. Every test begins with a fresh shelf, cleared
 * AppState preferences and a running stub server, and teardown quiesces the server and puts page
 * mode back to 0.
 */
package app.novel.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.data.StubServer;
import app.novel.home.NovelHomeBridge;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import impl.client.novel.story.pirated.PiratedWebManager;
import novel.reader.app.state.AppState;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The screens the reader opens: its menu's comment entry (name entry first, then the book's
 * comments), and the reading engine's calls for the book's detail, its share menu, the pay page and
 * the dialog on leaving a pirated site's book.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderScreensTest {
    private Application app;
    /**
     * The reading engine's callback from the service locator; tests call its methods the way the
     * engine does and then inspect what it launched.
     */
    private ReaderCallback engine;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // Clears the AppState preferences so that no value an earlier test stored carries over
        // into this one.
        AppState.prefs().edit().clear().commit();
        StubServer.start();
        // Fetched only after the server is started and the preferences are cleared, so the
        // callback sees this test's state.
        engine = NovelServiceLocator.getInstance(app).readerCallback;
    }

    @After
    public void pageModeOff() throws Exception {
        StubServer.quiesce();
        // Only the comment test turns paged mode on, and resetting it here keeps that setting from
        // leaking into later tests, even when an assertion fails.
        NovelHomeBridge.setPageMode(0);
    }

    /**
     * Reads the whole response body as UTF-8, so a test can check what the stub server really
     * returns at the address a screen was given. A connection error throws and fails the test.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The class check runs before building, so a wrong screen fails on its class name instead of
     * on a cast. A null intent, meaning nothing was started, throws at getComponent. setup() takes
     * the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * The address the screen's bridge container was told to load, read from its field rather than
     * from a web view.
     */
    private static String page(NovelBaseLightBrowserActivity browser) {
        return browser.getBridgeFactory().container.url;
    }

    /**
     * A minimal progress record: only the id and display name are set, and every other field keeps
     * its default.
     */
    private static ReadProgress book(String gid, String name) {
        ReadProgress book = new ReadProgress();
        book.bookId = gid;
        book.displayName = name;
        return book;
    }

    /** The menu's item with this text, tapped as a finger does (its row takes the tap). */
    private static void tapMenu(FBReader reader, String text) {
        // A touch at the middle of the reader's widget, made so that the main menu is showing
        // before its item is looked up.
        PagedReaderTest.touch(reader.widget, 0.5f, 0.5f, 0.5f);
        View item = PagedReaderTest.withText(reader.presenter.mainMenu, text);
        // The view that holds the text can be a label inside a row. Walking up the parents to the
        // first clickable ancestor makes the click run the row's listener. If no ancestor is
        // clickable, the walk ends in a failed cast.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * The comment screen must load the host's comment path for book 4001, and that page must
     * contain the sample comment item.
     */
    private void assertBookComments(Intent started) throws Exception {
        String url = page(start(DiscoveryNovelCommentActivity.class, started));
        assertEquals(NovelNavigator.getHostUrl() + "/boxnovel/comment?id=4001", url);
        assertTrue(fetch(url).contains("<li>商队的描写好真实</li>"));
    }

    @Test
    public void commentAsksForANameOnceThenOpensTheBooksComments() throws Exception {
        // Page mode 1 makes PagedReaderTest.open build the paged reader, which has the main menu.
        NovelHomeBridge.setPageMode(1);
        FBReader reader = PagedReaderTest.open(app, 4001).get();
        tapMenu(reader, "评论");
        // No name is stored yet, so the first tap starts the name entry screen rather than the
        // comments.
        NovelInputUserNameActivity entry = start(NovelInputUserNameActivity.class, shadowOf(reader).getNextStartedActivity());

        // An empty name is not kept: the screen says a name is needed and stays.
        entry.findViewById(R.id.ok).performClick();
        assertEquals("请先填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());

        ((EditText) entry.findViewById(R.id.input)).setText("林间");
        entry.findViewById(R.id.ok).performClick();
        assertTrue(entry.isFinishing());
        // The name lands under key_novel_user_name in the default shared preferences. This stored
        // value is what makes the second tap skip the entry screen.
        assertEquals("林间", PreferenceManager.getDefaultSharedPreferences(app).getString("key_novel_user_name", null));
        assertBookComments(shadowOf(entry).getNextStartedActivity());

        // With a name kept, the entry opens the book's comments at once.
        tapMenu(reader, "评论");
        // This time the comment screen is started straight from the reader, which shows the stored
        // name is checked before the entry screen is chosen.
        assertBookComments(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void bookDetailShowsTheServersPageOfTheBookTitledWithItsName() throws Exception {
        engine.openBookDetail(book("4003", "青梧巷"));
        // The detail call starts its screen from the application context, so the intent is read
        // from the application's shadow.
        DiscoveryNovelDetailActivity detail = start(DiscoveryNovelDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("青梧巷", detail.getBridgeFactory().container.title);
        // The detail request's address is set once, when the program starts (before this test's server).
        Uri url = Uri.parse(page(detail));
        // Because DETAIL_URL does not carry the stub server's host, only its prefix is compared,
        // and the page is fetched by putting the path and query onto the stub host.
        assertTrue(url.toString().startsWith(NovelCoreReaderManagerCallbackImpl.DETAIL_URL + "&data="));
        // The data parameter is JSON, and it must carry the book's gid as a string.
        assertTrue(url.getQueryParameter("data").contains("\"gid\":\"4003\""));
        // The encoded path and query are used as they are, so the data parameter reaches the
        // server exactly as the screen would send it.
        assertTrue(fetch(NovelNavigator.getHostUrl() + url.getEncodedPath() + "?" + url.getEncodedQuery()).contains("<title>青梧巷</title>"));
    }

    @Test
    public void shareMenuHandsTheBooksTitleAndLinkToTheShareSheetAndCloses() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        engine.openShareMenu(reader, "{\"title\":\"长河落日\",\"linkUrl\":\"http://book.example/4001\",\"content\":\"大漠长河\"}");
        ReaderPluginInvokeShareMenuActivity menu = start(ReaderPluginInvokeShareMenuActivity.class, shadowOf(reader).getNextStartedActivity());
        // The menu starts a chooser as soon as it is created, and the chooser wraps the
        // ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("长河落日 http://book.example/4001", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void payButtonOfAnUnpaidChapterOpensThePayPageOfTheBook() throws Exception {
        // The listener is built for the NOT_PAY state, and any view will do as the click source.
        engine.getPayButtonClickListener(app, ReaderCallback.PayButtonState.NOT_PAY, book("4002", "星海归途"), null)
                .onClick(new View(app));
        NovelPayActivity pay = start(NovelPayActivity.class, shadowOf(app).getNextStartedActivity());
        String url = page(pay);
        // The pay address is the pay URL followed by "&type=buy&data=", and the data parameter
        // carries the book id 4002.
        assertTrue(url.startsWith(NovelNavigator.getPayUrl() + "&type=buy&data="));
        assertTrue(Uri.parse(url).getQueryParameter("data").contains("4002"));
        assertTrue(fetch(url).contains("会员暂不可开通"));
    }

    @Test
    public void leavingAPiratedBookOffersTheShelfOrAsksToLeave() throws Exception {
        ReadProgress book = book("4003", "青梧巷");
        // exitUrl is cleared first, so the later assertion shows this call set it and not an
        // earlier test.
        book.pirateReadExp = true;
        PiratedWebManager.getInstance().exitUrl = null;

        // A book not on the shelf: added, then the reader leaves the page.
        engine.onPiratedReaderExit(false, false, "http://site.example/4003", book);
        // The dialog screen is started from work posted to the main looper, so the looper must run
        // before the intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        NovelPiratedDialogActivity offer = start(NovelPiratedDialogActivity.class, shadowOf(app).getNextStartedActivity());
        // The dialog is looked up through ShadowDialog's latest dialog, and its button is found by
        // text in the window's decor view.
        PagedReaderTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入书架并退出").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice records the URL that was passed as the exit address and puts book 4003 on the
        // shelf.
        assertEquals("http://site.example/4003", PiratedWebManager.getInstance().exitUrl);
        assertTrue(engine.isInBookShelf(4003));
        assertTrue(offer.isFinishing());

        // Leaving directly asks first; staying leaves nothing.
        engine.onPiratedReaderExit(true, false, "http://site.example/other", book);
        shadowOf(Looper.getMainLooper()).idle();
        NovelPiratedDialogActivity ask = start(NovelPiratedDialogActivity.class, shadowOf(app).getNextStartedActivity());
        PagedReaderTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续阅读").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // exitUrl is not cleared between the two calls, so it still holding the first URL proves
        // that staying recorded nothing new.
        assertEquals("http://site.example/4003", PiratedWebManager.getInstance().exitUrl);
        assertTrue(ask.isFinishing());
    }
}
