/*
 * Runnable posted by NewActTaskManager.onReadTimeChanged that picks the bottom-bar text and type
 * from the manager's state. Unclaimed rewards take priority and show the claim text as type 2.
 * Otherwise a countdown to the upcoming day or week task shows as type 1. With neither, the bar
 * falls back to type 0 unless the manager is suspended. Each run also records the reward count so
 * the next run can tell whether it grew.
 */
package app.novel.reader.bonus;

import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import app.novel.NovelLog;
import novel.sdk.core.host.runtime.AdSdkManager;

public class ReaderBottomUpdater implements Runnable {
    public final long totalNewReadSum;

    public final NewActTaskManager manager;

    public ReaderBottomUpdater(NewActTaskManager mgr, long readSum) {
        this.manager = mgr;
        this.totalNewReadSum = readSum;
    }

    @Override
    public void run() {
        boolean isUngetCountPos;
        String str;
        if (manager.taskUngetCount != 0) {
            isUngetCountPos = true;
        } else {
            isUngetCountPos = false;
        }
        // Runs even when rewards are pending, so reachedTask, upcomingTask and any read-flow
        // upload are updated on each run.
        long timeToNextTask = manager.calcCountDownTime(totalNewReadSum, manager.weekReadTime, manager.dayReadTime);
        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("handReaderBottom, taskUngetCount =  ").append(manager.taskUngetCount).append("totalNewReadSum").append(this.totalNewReadSum).append(", countDownTime = ").append(timeToNextTask).toString());
        if (isUngetCountPos) {
            Resources res = AdSdkManager.getAppContext().getResources();
            str = String.format(res.getString(R.string.novel_new_act_adopt_bonus), manager.taskUngetCount);
        } else if (timeToNextTask != -1) {
            // upcomingTask is set here because calcCountDownTime assigns it together with any
            // countdown other than -1.
            boolean isSpecificNeedTimeString = TextUtils.equals(manager.upcomingTask.getType(), "day");
            String template = null;
            // Below 3600 the non-hour template gets countdown/60, raised to at least 1; from 3600
            // up the _hour template gets countdown/3600. For example, 150 gives 2, 30 gives 1, and
            // 7300 uses the hour template with 2.
            long hours = timeToNextTask / 60L;
            long actualHours = hours / 60L;
            if (actualHours == 0) {
                if (isSpecificNeedTimeString) {
                    template = AdSdkManager.getAppContext().getResources().getString(R.string.novel_new_act_countdown_day);
                } else {
                    template = AdSdkManager.getAppContext().getResources().getString(R.string.novel_new_act_countdown_week);
                }

                if (hours == 0) {
                    hours = 1;
                }
                str = String.format(template, hours);
            } else {
                if (isSpecificNeedTimeString) {
                    template = AdSdkManager.getAppContext().getResources().getString(R.string.novel_new_act_countdown_day_hour);
                } else {
                    template = AdSdkManager.getAppContext().getResources().getString(R.string.novel_new_act_countdown_week_hour);
                }
                str = String.format(template, actualHours);
            }
        } else {
            str = "";
            if (!manager.suspended) {
                BottomHolder.getInstance().bottomType = 0;
            }
        }

        String bonusText = str;
        BottomHolder holder = BottomHolder.getInstance();
        // An animation is requested only when the unclaimed count rose since the last run; 0 to 1
        // animates, 1 to 1 does not.
        boolean shouldAnimate = manager.lastTaskUngetCount < manager.taskUngetCount;
        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("handleReaderBottom, mLastTaskUngetCount =  ").append(manager.lastTaskUngetCount).append("mTaskUngetCount").append(manager.taskUngetCount).toString());
        int finalType = 0;
        if (!TextUtils.isEmpty(bonusText)) {
            holder.setBottomText(bonusText);
            if (isUngetCountPos) {
                finalType = 2;
            } else {
                finalType = 1;
            }
            holder.show(finalType, shouldAnimate, "");
        } else if (!manager.suspended) {
            holder.show(0, false, "");
        }
        // Stored after showing, so the next run compares against this run's count.
        manager.lastTaskUngetCount = manager.taskUngetCount;

    }
}
