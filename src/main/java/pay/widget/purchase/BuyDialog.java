/*
 * show builds the content, binds the book and chapter into the pay container, and shows the popup
 * full-size at the bottom of target. Only then does it register itself as AdEventBus.dialog and as
 * PayManager's callback, so payment results arrive here while it is open. A status of 1 is a
 * purchase and closes the dialog through dismiss, which posts a DialogDismissTask to the main
 * thread. Any other status, like onPayFailed, only shows a toast and leaves the dialog open.
 */
package pay.widget.purchase;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;

import app.novel.pay.preview.PayManager;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import app.toast.ToastBuilder;
import novel.pay.model.BuyMoreInfo;
import ui.dialog.callback.DialogHolder;

/**
 * The listen screen's half-screen buy dialog for a locked chapter: a PopupWindow over target holding
 * the pay container (ContainerDialog builds it); a tap on the dim area, back or menu, or the close
 * button dismisses it. While it shows it is the SDK's pay dialog (AdEventBus.dialog) and hears the
 * purchases: bought, it closes; refused, the reader is told and the chapter stays locked.
 */
public class BuyDialog extends DialogHolder implements PayManager.PayCallback {
    public final View target;
    public PopupWindow popup;
    public ContainerDialog content;

    public BuyDialog(View target) {
        this.target = target;
    }

    public void show(ReadProgress book, ChapterEntry chapter) {
        content = new ContainerDialog(this, target.getContext());
        content.container.bind(book, chapter);
        // Full size, so the dim area covers the screen. Focusable, so key events reach the content
        // root instead of the screen underneath.
        popup = new PopupWindow(content.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        // Replaces any earlier dialog in the shared field.
        AdEventBus.dialog = this;
        PayManager.getInstance().setCallback(this);
    }

    @Override
    public boolean isActive() {
        // False before show is called and after the popup has closed.
        return popup != null && popup.isShowing();
    }

    @Override
    public void onPayStatus(int status) {
        // Only 1 counts as bought; every other status is handled as a failure.
        if (status == 1) {
            ToastBuilder.makeFromResource(target.getContext(), R.string.novel_pay_preview_buy_successed).show();
            dismiss();
        } else {
            onPayFailed();
        }
    }

    @Override
    public void onPayFailed() {
        // The dialog stays open, so the reader can try again.
        ToastBuilder.makeFromResource(target.getContext(), R.string.novel_check_pay_status).show();
    }

    @Override
    public void onPayInfo(BuyMoreInfo buyMoreInfo) {
    }

    /** Closes the dialog once the tap that asked for it is done. */
    public void dismiss() {
        // The close is posted to the main thread, so it runs after the current event has been
        // handled, even when dismiss is called from a background thread.
        new Handler(Looper.getMainLooper()).post(new DialogDismissTask(this));
    }
}
