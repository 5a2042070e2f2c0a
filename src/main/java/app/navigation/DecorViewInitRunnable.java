/*
 * Defers BaseActivity.initDecorView for one activity until run, passing it that activity's window
 * decor view.
 */
package app.navigation;

import com.baidu.searchbox.appframework.BaseActivity;

public class DecorViewInitRunnable implements Runnable {
    public final BaseActivity activity;

    public DecorViewInitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity.initDecorView(activity, activity.getWindow().getDecorView());
    }
}
