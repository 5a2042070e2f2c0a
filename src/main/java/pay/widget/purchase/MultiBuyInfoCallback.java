/*
 * A network callback for the buy-more options. On success it casts the result to MultiBuyInfo and
 * binds it into the listener's view. On failure it shows a fixed network-error toast.
 */
package pay.widget.purchase;

import app.core.lib.pay.model.MultiBuyInfo;
import app.core.net.AdLoadCallback;
import app.toast.ToastBuilder;

/** The listen screen's buy-more choices: they fill the page's cells; a failure says so. */
public class MultiBuyInfoCallback implements AdLoadCallback {
    public final PayMultiViewActionListener outer;

    public MultiBuyInfoCallback(PayMultiViewActionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object object) {
        // A result of any other type throws ClassCastException here.
        outer.view.bindOptions((MultiBuyInfo) object);
    }

    @Override
    public void onFailure() {
        ToastBuilder.makeText(outer.view.getContext(), "网络异常，请稍后再试").showCustom();
    }
}
