/*
 * Each run fetches the DanmuController for the application context and clears it. It keeps no
 * state, so one instance can run any number of times.
 */
package impl.client.novel.func.callback.action;

import app.runtime.AppRuntime;
import core.client.reader.ui.danmu.DanmuController;

/** Clears the danmu shown over the reader's page. */
public class ClearDanmuRunnable implements Runnable {
    @Override
    public void run() {
        DanmuController.getInstance(AppRuntime.getAppContext()).clear();
    }
}
