/*
 * Timer task fired by ReadTimeScheduler. It stops the scheduler when read-time tracking is
 * disabled. Otherwise it reports a tick and, if a pending report is attached, saves the
 * scheduler's remaining time through it and schedules the next tick.
 */
package app.novel.reader.bonus;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import impl.client.novel.story.readtime.ReadTimeManager;

import app.config2.AdStatistics;
import app.novel.shelf.free.FreeInfoHolder;
import novel.sdk.core.host.runtime.AdSdkManager;

import java.util.TimerTask;

public class ReadTimeTickTask extends TimerTask {

    public final ReadTimeScheduler scheduler;

    public ReadTimeTickTask(ReadTimeScheduler s) {
        this.scheduler = s;
    }

    @Override
    public void run() {
        if (!ReadTimeManager.getInstance().enabled) {
            this.scheduler.stop();
            return;
        }

        AdSdkManager.getAppContext();

        AdStatistics.reportTick();
        FreeInfoHolder pending = this.scheduler.pendingReport;

        // Without a pendingReport the chain ends here, since scheduleNext is only called inside
        // this branch.
        if (null != pending) {
            long remaining = this.scheduler.remainingTime;
            pending.callback.manager.saveFreeRemaining(pending.callback.context, pending.info, remaining);
            this.scheduler.scheduleNext();
        }
    }
}
