/*
 * Builds the view tree the buy dialog shows: a full-screen translucent frame that dismisses on a
 * tap or a key, with the pay container pinned to its bottom. The container is clickable, so a tap
 * on it stops there and never reaches the frame's dismiss listener. Its own click listener
 * dismisses the dialog for its close control.
 */
package pay.widget.purchase;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/** The buy dialog's content: a dim area over the screen and, at its foot, the pay container. */
public class ContainerDialog {
    public final BuyDialog dialog;
    public final FrameLayout root;
    public final PayContainerView container;

    public ContainerDialog(BuyDialog dialog, Context context) {
        this.dialog = dialog;
        root = new FrameLayout(context);
        // Translucent black (alpha 0x66 of 0xFF), so the screen below shows through dimmed.
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new DialogDismissClickListener(this, dialog));
        // Lets the root hold focus in touch mode, which its key listener needs in order to receive
        // keys.
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new DialogKeyListener(this, dialog));
        container = new PayContainerView(context, null);
        container.setClickable(true);
        container.clickListener = new DismissClickListener(dialog);
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
