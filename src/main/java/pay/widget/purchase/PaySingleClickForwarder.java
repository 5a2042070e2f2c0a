/*
 * Forwards a click to the single view's clickListener, passing the clicked view unchanged; when no
 * listener is set, the click is dropped.
 */
package pay.widget.purchase;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleClickForwarder implements View.OnClickListener {
    public final PaySingleView view;

    public PaySingleClickForwarder(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.clickListener != null) {
            this.view.clickListener.onClick(v);
        }
    }
}
