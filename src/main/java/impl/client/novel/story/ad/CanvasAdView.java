/*
 * Lifecycle mirror: each callback overwrites state with its code and does not check the previous
 * state, so onShow after onDestroy gives 1 again.
 */
package impl.client.novel.story.ad;

/** An ad drawn on the reader's page (canvas), told when it is idle, shown, hidden or gone; nothing in the build makes one. */
public class CanvasAdView {
    /** 0 idle, 1 shown, 2 hidden, 3 destroyed. */
    public int state;

    public void onIdle() {
        state = 0;
    }

    public void onShow() {
        state = 1;
    }

    public void onHide() {
        state = 2;
    }

    public void onDestroy() {
        state = 3;
    }
}
