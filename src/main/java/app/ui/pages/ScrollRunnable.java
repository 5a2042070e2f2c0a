package app.ui.pages;

/** A tap on the scrolled list, handled once the list has settled. */
public class ScrollRunnable implements Runnable {
    public final ShiftPageList list;
    public final float y;

    public ScrollRunnable(ShiftPageList list, float y) {
        this.list = list;
        this.y = y;
    }

    @Override
    public void run() {
        // Hands the tap to the list's scroll controller with 0 as the state, so the middle-third
        // rule of DisplayUtils.handleTap decides.
        DisplayUtils.handleTap(list.scrollController, y, 0);
    }
}
