/*
 * Delayed second half of a BottomTypeUpdater reveal: posted with a 5 second delay after the bottom
 * text is hidden, it shows the text again and clears the holder's paused flag.
 */
package app.novel.reader.bonus;

import android.view.View;

public class BottomDelayedRevealRunnable implements Runnable {

    public final BottomTypeUpdater bottomTask;

    public BottomDelayedRevealRunnable(BottomTypeUpdater task) {
        this.bottomTask = task;
    }

    @Override
    public void run() {
        BottomHolder holder = this.bottomTask.bottomHolder;
        holder.bottomTextView.setVisibility(View.VISIBLE);
        BottomHolder.setPaused(this.bottomTask.bottomHolder, false);
    }
}
