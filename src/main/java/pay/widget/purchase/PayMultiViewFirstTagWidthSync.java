/*
 * Sets the first option tag's minimum width to the first option title's current width, which is
 * zero until the title has been laid out.
 */
package pay.widget.purchase;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiViewFirstTagWidthSync implements Runnable {
    public final PayMultiView view;

    public PayMultiViewFirstTagWidthSync(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.firstOptionTag.setMinimumWidth(this.view.firstOptionTitle.getWidth());
    }
}
