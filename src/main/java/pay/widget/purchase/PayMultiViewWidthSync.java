/*
 * Sets the fourth option tag's minimum width to the fourth option title's current width, which is
 * zero until the title has been laid out.
 */
package pay.widget.purchase;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiViewWidthSync implements Runnable {
    public final PayMultiView view;

    public PayMultiViewWidthSync(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.fourthOptionTag.setMinimumWidth(this.view.fourthOptionTitle.getWidth());
    }
}
