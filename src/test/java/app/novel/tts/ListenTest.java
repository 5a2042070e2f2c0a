package app.novel.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.home.NovelHomeBridge;
import app.pagination.model.PageData;
import app.reader.page.LineInfo;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import impl.client.novel.story.view.ViewModelHolder;
import novel.reader.app.state.AppState;
import novel.shelf.NovelBookShelfManager;

/** Job 17 from a shelf tap (page mode 1): the reader's listen entry speaks the page shown. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    @Before
    public void fresh() throws Exception {
        Field db = BookshelfDataManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        NovelBookShelfManager.instance = null;
        ViewModelHolder.sViewModel.currentBook = null;
        DataServiceCallbackImpl.catalog = null;
        AppState.prefs().edit().clear().commit();
        StubServer.start();
        NovelHomeBridge.setPageMode(1);
    }

    @After
    public void pageModeOff() {
        NovelHomeBridge.setPageMode(0);
    }

    static FBReader open(long gid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = "长河落日";
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, String.valueOf(gid), "shelf", 0, null, null, null, null, false, "0");
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StubServer.idleUntil(() -> reader.state.pageView.currentPage != null);
        return reader;
    }

    static String text(PageData page) {
        StringBuilder text = new StringBuilder();
        for (LineInfo line : page.lines) {
            text.append(line.getText());
        }
        return text.toString();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listenSpeaksThePageShown() throws Exception {
        FBReader reader = open(4001);
        String page = text(reader.state.animator().getCurrentPage());
        reader.widget.performClick();
        reader.presenter.toggleMenu();
        withText(reader.presenter.mainMenu, "听书").performClick();
        StubServer.idleUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && !shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(page, shadowOf(tts).getSpokenTextList().get(0));
        assertTrue(reader.presenter.voiceMenu.isShowing());
    }
}
