/*
 * Handler that runs the reload countdown on the empty-page layout of a weakly held renderer. Each
 * message 1 writes the remaining seconds into the reload button text and reposts itself one second
 * later while seconds remain. At zero it asks the app state to load the current item's chapter and
 * finishes the reload. Other message codes go to the base Handler.
 */
package app.ui.pages;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import novel.reader.app.state.AppState;
import app.reader.holder.ReaderHolder;
import app.reader.menu.ReaderUtils;
import app.pagination.model.PageData;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public class ReloadHandler extends Handler {
    public WeakReference<PageRenderer> owner;

    public ReloadHandler(PageRenderer view) {
        owner = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner != null) {
            PageRenderer reader = owner.get();
            if (reader != null) {
                // Once the renderer is collected every message is dropped, including codes other
                // than 1.
                if (msg.what != 1) {
                    super.handleMessage(msg);
                    return;
                }

                // Ticks once a second; when the countdown runs out the chapter is requested again
                int c = ReaderUtils.countdown;
                // Starting from 3, the button shows 3, 2, 1 and then 0, and the load fires on the
                // fourth tick; a negative countdown shows 0 and loads at once.
                int next = 0;
                if (reader.emptyLayout != null) {
                    TextView tv = (TextView) reader.emptyLayout.findViewById(R.id.empty_btn_reload);
                    String text = ReaderUtils.reloadText;
                    // The text is formatted only when it holds a %s placeholder; otherwise it is
                    // shown as it is.
                    if (!TextUtils.isEmpty(text) && text.contains("%s")) {
                        text = String.format(text, c > 0 ? c : 0);
                    }
                    tv.setText(text);
                }
                // Any queued tick is removed before the next is posted, so at most one tick is
                // waiting.
                reader.reloadHandler.removeMessages(1);
                if (c > 0) {
                    reader.reloadHandler.sendEmptyMessageDelayed(1, 1000L);
                    next = c - 1;
                } else {
                    AppState readerState = (AppState) ReaderHolder.current;
                    PageData page = reader.getItem(reader.index);
                    if (readerState != null && page != null) {
                        readerState.loadChapter(page.startCursor);
                    }
                    // With the empty layout cleared, a later tick skips the text update.
                    reader.emptyLayout = null;
                    reader.finishReload();
                }
                ReaderUtils.countdown = next;
            }
        }
    }
}
