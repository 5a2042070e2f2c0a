/*
 * Sets the second option tag's minimum width to the second option title's current width, which is
 * zero until the title has been laid out.
 */
package pay.widget.purchase;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiViewSecondTagWidthSync implements Runnable {
    public final PayMultiView view;

    public PayMultiViewSecondTagWidthSync(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.secondOptionTag.setMinimumWidth(this.view.secondOptionTitle.getWidth());
    }
}
