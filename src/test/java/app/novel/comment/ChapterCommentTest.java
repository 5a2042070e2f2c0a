package app.novel.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.data.StubServer;
import sdk.core.novel.feature.interact.comment.ChapterCommentHandler;

/** A chapter's comment entries show the content server's count and text; a tap opens the chapter's comment page. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCommentTest {

    @Test
    public void payPreviewEntryShowsTheServersCountAndOpensTheCommentPage() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelPayPreviewCommentView entry = new NovelPayPreviewCommentView(activity);
        activity.setContentView(entry);

        // Bound without data, the entry asks its chapter's handler, which asks the server.
        entry.bind(null, new ChapterCommentHandler("4001", "1"));
        StubServer.idleUntil(() -> entry.textView.getText().toString().equals("本章评论·3"));

        entry.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        try (InputStream in = new URL(page.getDataString()).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<li>商队的描写好真实</li>"));
        }
    }
}
