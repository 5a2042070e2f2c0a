/*
 * A FrameLayout that holds the listener it was created with. The reference is final, so one view
 * always reports to the same listener.
 */
package impl.client.novel.func.danmu.view.widget;

import android.content.Context;
import android.widget.FrameLayout;
import impl.client.novel.func.danmu.view.adapter.DanmuSendListener;

/** The reader's box for sending a danmu; nothing in the build gives it views. */
public class DanmuSendView extends FrameLayout {
    public final DanmuSendListener listener;

    public DanmuSendView(Context context, DanmuSendListener listener) {
        super(context);
        this.listener = listener;
    }
}
