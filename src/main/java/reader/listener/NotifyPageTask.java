/*
 * Posted task that tells the LiteReaderView, reached through the holder, the append callback and
 * the scroll listener, that the page at the stored index has changed.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class NotifyPageTask implements Runnable{
    public final PageHolder parent;
    public final int index;

    public NotifyPageTask(PageHolder parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run(){
        LiteReaderView.notifyPageChanged(parent.parent.owner.view, index);
    }
}
