/*
 * Counts page-turn reading time for the current read flow in a background task, applied to the
 * shared ReadFlowManager. A task changes the manager only while a flow is open and valid and not
 * in speaking mode. Each call adds at most maxFlowPerCall to both pendingTime and newReadTime.
 * After adding, it may flush and sync through checkAndUploadWeekly, may mark the new-user read
 * task done, and reports the new total to NewActTaskManager.
 */
package reader.core.novel.story.readflow;

import android.text.TextUtils;

import app.novel.reader.bonus.NewActTaskManager;

import app.novel.NovelLog;

import java.util.concurrent.atomic.AtomicLong;

public class AddReadFlowTask implements Runnable {
    public final long duration;
    public final ReadFlowManager manager;
    public final long gid;

    /**
     * Created by ReadFlowManager.addReadFlow, which hands the task to AdStatistics.execute rather
     * than running it on the caller's thread.
     */
    public AddReadFlowTask(ReadFlowManager manager, long gid, long duration) {
        this.manager = manager;
        this.gid = gid;
        this.duration = duration;
    }

    @Override /* java.lang.Runnable */
    public void run() {
        // A gid of 0 keeps the book id already set by startReadFlow.
        if (this.gid != 0) {
            this.manager.gid = this.gid;
        }
        NovelLog.d("ReadFlowManager", "enter addReadFlow" + "add time by turning page：" + this.duration);
        // Page turns outside an open, valid flow are dropped. Speaking time is counted only when
        // endReadFlow closes the flow, so page turns are ignored while speaking.
        if (this.manager.flowing && this.manager.valid) {
            if (this.manager.speaking) {
                NovelLog.d("ReadFlowManager", "addReadFlow" + "speaking, add time fail,newly added readFlow sum in memory：" + this.manager.pendingTime);
                return;
            }
            // Each call is capped at maxFlowPerCall; with the cap at 30, a duration of 45 adds 30
            // and a duration of 12 adds 12.
            this.manager.pendingTime += this.duration >= ReadFlowManager.maxFlowPerCall ? ReadFlowManager.maxFlowPerCall : this.duration;
            NovelLog.info("ReadFlowManager", "addFlow内存中的时长：" + this.manager.pendingTime);
            /**add time by turning page*/
            AtomicLong atomicLong = this.manager.newReadTime;
            long j = this.duration;
            atomicLong.addAndGet((j < ReadFlowManager.maxFlowPerCall ? j : ReadFlowManager.maxFlowPerCall));
            NovelLog.info("ReadFlowManager", "addReadFlow新增时长：" + ((this.duration < ReadFlowManager.maxFlowPerCall ? this.duration : ReadFlowManager.maxFlowPerCall)));
            /**persist pending time once the next read-time threshold is reached*/
            this.manager.checkAndUploadWeekly();
            // Needs a logged-in uid and more than 60 units of unconfirmed read time. taskDone
            // keeps markTaskDone from running again.
            if (!TextUtils.isEmpty(this.manager.uid) && this.manager.newReadTime.longValue() > 60 && !this.manager.taskDone) {
                this.manager.markTaskDone();
            }
            NewActTaskManager.getInstance().onReadTimeChanged(this.manager.newReadTime.longValue());
            NovelLog.d("ReadFlowManager", "addReadFlow" + "valid read flow:" + Math.min(this.duration, ReadFlowManager.maxFlowPerCall) + "newly added readflow sum in memory：" + this.manager.pendingTime);
        }
    }
}
