/*
 * Places two chapter end comment views and a pay preview comment view in a plain activity and
 * checks the text each shows after ChapterCommentHandler loads from StubServer. A tap on the first
 * view must then open DiscoveryNovelWebCommentActivity on a url whose page lists the chapter's
 * comments. All the views go into one LinearLayout set as the content view, so they are attached
 * to a window the way the reader places them.
 */
package app.novel.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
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

/** A chapter's comment entries show the content server's count or text; a tap opens the chapter's comment page. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCommentTest {

    @Test
    public void entriesShowTheServersCommentsAndOpenTheCommentPage() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        activity.setContentView(page);

        // A chapter's end, placed as the reader places it, with its chapter's handler.
        NovelChapterEndCommentView end = new NovelChapterEndCommentView(activity);
        ChapterCommentHandler chapter1 = new ChapterCommentHandler("4001", "1");
        // Only the first end view gets chapter1 as its listener.
        end.listener = chapter1;
        page.addView(end);
        chapter1.load();
        StubServer.idleUntil(() -> end.midText.getText().toString().equals("本章评论·3"));
        assertEquals("全部评论", end.rightText.getText().toString());

        // The next chapter has no comments: its end shows the server's text; the first keeps its own.
        NovelChapterEndCommentView nextEnd = new NovelChapterEndCommentView(activity);
        page.addView(nextEnd);
        // This handler is neither kept nor set on nextEnd, yet nextEnd still shows chapter 2's
        // text, and the first view keeps its count.
        new ChapterCommentHandler("4001", "2").load();
        StubServer.idleUntil(() -> nextEnd.midText.getText().toString().equals("这一章还没有人评论，来说两句吧"));
        assertEquals("抢沙发", nextEnd.rightText.getText().toString());
        assertEquals("本章评论·3", end.midText.getText().toString());

        // The pay preview's entry, bound without data, asks its chapter's handler.
        NovelPayPreviewCommentView preview = new NovelPayPreviewCommentView(activity);
        page.addView(preview);
        // With null data and chapter1, the view takes its text from that handler, whose load has
        // already run above.
        preview.bind(null, chapter1);
        StubServer.idleUntil(() -> preview.textView.getText().toString().equals("本章评论·3"));

        // A tap on the chapter's end opens the web comment page with the chapter's comments.
        end.cardView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoveryNovelWebCommentActivity.class.getName(), started.getComponent().getClassName());
        // The extra bdsb_light_start_url carries the comment page url, which is fetched to check
        // the server's html.
        try (InputStream in = new URL(started.getStringExtra("bdsb_light_start_url")).openStream()) {
            // The \A delimiter makes next return the whole stream as one string.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<li>商队的描写好真实</li>"));
        }
    }
}
