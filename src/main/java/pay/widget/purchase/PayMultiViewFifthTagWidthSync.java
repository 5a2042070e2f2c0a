/*
 * Sets the fifth option tag's minimum width to the fifth option title's current width, which is
 * zero until the title has been laid out.
 */
package pay.widget.purchase;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiViewFifthTagWidthSync implements Runnable {
    public final PayMultiView view;

    public PayMultiViewFifthTagWidthSync(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fifthOptionTag.setMinimumWidth(view.fifthOptionTitle.getWidth());
    }
}
