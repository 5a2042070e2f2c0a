/*
 * Handler that holds its LoadingView2 through a WeakReference. On message 1 it removes other
 * queued message 1 entries and tells the controller of the loading view's stored ReaderViewHolder
 * that loading timed out.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.lang.ref.WeakReference;

import reader.listener.ReaderViewHolder;

public class ProgressHandler extends Handler {
    
    public WeakReference<LoadingView2> ref;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (ref != null) {
            LoadingView2 holder = ref.get();
            // Once the loading view has been collected, messages are ignored.
            if (holder != null) {
                int what = msg.what;
                if (what == 1) {
                    holder.handler.removeMessages(1);
                    ReaderViewHolder listener = holder.ownerListener;
                    // With no stored holder or no controller, the timeout is dropped without
                    // notice.
                    if (listener != null && LiteReaderView.getController(listener.viewListener) != null) {
                        LiteReaderView.getController(listener.viewListener).onLoadTimeout();
                    }
                }
            }
        }
    }

    public ProgressHandler(LoadingView2 holder) {
        ref = new WeakReference<>(holder);
    }
}
