/*
 * Tracks the reader's reading time for the current session and pushes it to a local store and to a
 * server. startReadFlow opens a flow for a book, and addReadFlow queues capped page-turn
 * increments on a background task. endReadFlow closes the flow, adds the final time slot and
 * writes pending time to ReadFlowStore. Both the page-turn path and the end path call
 * checkAndUploadWeekly, which syncs once this week's total clears a reward threshold. newReadTime
 * holds time not yet confirmed by the server and is reset by the upload callback, while
 * pendingTime holds page-turn time not yet written to the store.
 */
package reader.core.novel.story.readflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.toast.ToastBuilder;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import app.novel.core.util.BeanManager;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.shelf.free.BookshelfManager;
import app.novel.NovelLog;
import app.novel.reader.bonus.NewActTaskManager;
import reader.core.novel.feature.base.newuser.NewUserTaskManager;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.config2.AdStatistics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadFlowManager {
    public static volatile ReadFlowManager instance;
    /**
     * Static flag that blocks a second upload. It is set by uploadReadFlow and cleared by
     * onUploadSuccess or by the callback's failure paths.
     */
    public static boolean uploading;
    /**
     * Set by checkAndUploadWeekly late on day 7 of the week. It is consumed by the next successful
     * upload callback, which then opens the coupon guide.
     */
    public static boolean showCouponGuide;
    public long gid;
    public boolean speaking;
    /**
     * True between a successful startReadFlow and the endReadFlow that closes the flow.
     * AddReadFlowTask adds time only while this is true.
     */
    public boolean flowing;
    public String uid;
    public ReadFlowInfo readFlowInfo;
    /**
     * Cleared when a flow is started with type "4" or "5". endReadFlow then closes the flow
     * without recording any time.
     */
    public boolean valid;
    /**
     * Maps each exchanged time slot to 1. The map is filled only through updateExchangedTime.
     */
    public Map<Integer, Integer> exchangedTimes;
    public int maxExchangedTime;
    public SimpleDateFormat dateFormat;
    public long lastUploadTime;
    public Context context;
    /**
     * Page-turn time not yet written to ReadFlowStore. It is flushed and zeroed by endReadFlow or
     * by checkAndUploadWeekly.
     */
    public long pendingTime = 0;
    /**
     * newly added readflow in memory after end flow
     */
    public AtomicLong newReadTime = new AtomicLong(0L);
    /**
     * Last successful server reply. Its weekReadTime feeds shouldUploadNow and its lastUpdateTime
     * feeds the next upload request.
     */
    public ReadFlowWeekResult weekReadResult;
    public static long maxFlowPerCall;
    public static long maxSpeakingSlot;
    public boolean hasCoupon = false;
    public boolean needSync = true;
    public boolean taskDone = false;
    public String uploadTime = "0";
    public static boolean couponReminded;

    static {
        boolean debug = AdSdkManager.DEBUG;
        // maxSpeakingSlot caps the single slot endReadFlow may add; maxFlowPerCall caps each
        // page-turn increment.
        maxSpeakingSlot = 1800;
        maxFlowPerCall = 30;
        couponReminded = false;
    }

    public synchronized void uploadReadFlow(long sum) {
        // Attempts are throttled: a call within 5000 ms of the last attempt is dropped, whether or
        // not that attempt succeeded.
        if (System.currentTimeMillis() - this.lastUploadTime < 5000) {
            NovelLog.d("ReadFlowManager", "upload fail, don't retry in 5s!!");
            return;
        }
        else if (uploading) {
            NovelLog.d("ReadFlowManager", "upload fail, don't retry while uploading!!");
            return;
        } else {
            NovelLog.d("NovelNewActUtils", "--> upload sum = " + sum);
            uploading = true;
            // The timestamp is taken before the request runs, so a failed request also starts the
            // 5 second wait.
            this.lastUploadTime = System.currentTimeMillis();
            ReadFlowUploadRequest request = new ReadFlowUploadRequest(sum, this.uid);
            request.callback = new ReadFlowUploadCallback(this, sum);
            request.execute();
        }
    }

    public synchronized void addReadFlow(long gid, long duration) {
        AddReadFlowTask addReadFlowTask = new AddReadFlowTask(this, gid, duration);
        AdStatistics.execute(addReadFlowTask, "addReadFlow");
    }

    /**
     * A flowTime of -1 means "no extra slot": while speaking it is refused, so a speaking flow can
     * only be closed with an explicit time. The time is first capped at maxSpeakingSlot; for
     * example 2000 becomes 1800 and speaking is cleared.
     */
    public synchronized void endReadFlow(long flowTime, boolean needUpload) {
        long pending = this.pendingTime;
        NovelLog.d("ReadFlowManager", "enter endReadFlow" + "end flow：" + flowTime + "need upload：" + needUpload);
        if (!this.flowing) {
            NovelLog.d("ReadFlowManager", "endReadFlow" + "not flowing ,return！");
        }
        else if (this.speaking && flowTime == -1) {
            NovelLog.d("ReadFlowManager", "endReadFlow" + "speaking!，only finish it by stop speaking，return！");
            return;
        } else {
            /**end the flow successfully*/
            this.flowing = false;
            if (!this.valid) {
                NovelLog.d("ReadFlowManager", "endReadFlow" + "marked invalid in start flow，return！");
                return;
            }
            if (flowTime > ReadFlowManager.maxSpeakingSlot) {
                flowTime = ReadFlowManager.maxSpeakingSlot;
                this.speaking = false;
                NovelLog.d("ReadFlowManager", "endReadFlow" + "end speaking flow,newly added timeSlot：" + flowTime);
            }
            // Negative times add nothing to newReadTime.
            this.newReadTime.addAndGet((flowTime > 0L ? flowTime : 0L));
            // With no positive flowTime, the page-turn pendingTime is written to the store. With a
            // positive flowTime, that time is written instead, and the pending amount is dropped
            // when pendingTime is zeroed. For example, flowTime 0 with pendingTime 90 writes 90,
            // while flowTime 300 writes 300.
            if (flowTime <= 0L) {
                NovelLog.d("ReadFlowManager", "endReadFlow" + "finish turning page,newly added timeslot:" + pending);
            } else {
                pending = flowTime;
            }
            if (pending > 0L) {
                NovelLog.info("ReadFlowManager", "endFlow新增时长写入数据库：" + pending);
                ReadFlowStore.getInstance().addReadTime(pending, this.gid);
                this.pendingTime = 0L;
            }
            if (needUpload && this.readFlowInfo != null) {
                int rewardFlag = this.readFlowInfo.rewardFlag;
            }
            this.checkAndUploadWeekly();
            NewActTaskManager.getInstance().onReadTimeChanged(this.newReadTime.longValue());
        }
    }

    public synchronized void startReadFlow(long gid, boolean isSpeaking, String type) {
        // Nothing happens while the reader is not active, and gid is not changed either.
        if (!NovelCoreReaderManagerCallbackImpl.sReaderActive) {
            return;
        }
        this.gid = gid;
        NovelLog.d("ReadFlowManager", "enter startReadFlow" + "gid: " + gid + ";isSpeaking:" + isSpeaking + ";type =" + type);
        // pendingTime is reset on every call, even when a flow is already open and no new flow
        // starts.
        this.pendingTime = 0;
        if (!TextUtils.equals(type, "5") && !TextUtils.equals(type, "4")) {
            if (NovelCoreReaderManagerCallbackImpl.sReaderActive) {
                if (this.flowing) {
                    NovelLog.d("ReadFlowManager", "startReadFlow" + "still flowing , don't start again");
                } else {
                    // uid is cleared before loadAccount. The task-state read below runs only if
                    // uid is non-empty after that call.
                    this.uid = null;
                    BeanManager.loadAccount();
                    this.needSync = true;
                    if (!TextUtils.isEmpty(this.uid)) {
                        //sp operation
                        JSONObject json = BeanManager.getJson("pref_new_user", "read");
                        try {
                            // On first use the default task state is saved, so later reads and
                            // markTaskDone find the entry.
                            if (json == null) {
                                json = new JSONObject();
                                json.put("pref_json_read_task_done", false);
                                json.put("pref_json_read_task_sync", false);
                                BeanManager.putJson("pref_new_user", "read", json, this.needSync);
                            }
                            this.taskDone = json.optBoolean("pref_json_read_task_done", false);
                        } catch (Exception ex) {
                            Log.e("ReadFlowManager", "get read task status error:" + ex.getMessage());
                        }
                    }
                    System.currentTimeMillis();
                    this.valid = true;
                    this.flowing = true;
                    this.speaking = isSpeaking;
                    NovelLog.d("ReadFlowManager", "startReadFlow" + "start flow successfully!：gid: " + this.gid + ";uid:" + this.uid);
                }
            } else {
                NovelLog.d("ReadFlowManager", "startReadFlow" + "reader closed , start read flow fail");
            }
        } else {
            NovelLog.d("ReadFlowManager", "startReadFlow" + "not correct type , start read flow fail");
            this.valid = false;
        }
    }

    /**
     * True once this week's read time passes a not yet reached reward threshold by at least 120 seconds.
     */
    public final boolean shouldUploadNow() {
        // Uses the larger of the local weekReadHistory and the server's non-zero weekReadTime as
        // the confirmed total. It then adds newReadTime and scans the thresholds from last to
        // first. For example, history 500, newReadTime 700 and threshold 1000 give 1200, which is
        // at least 1120, so the result is true. A missing readHistory or a malformed entry throws,
        // which is caught, and the result is false.
        try {
            ReadFlowInfo readFlowInfo = this.readFlowInfo;
            if (readFlowInfo != null) {
                int weekReadHistory = readFlowInfo.weekReadHistory;
                ReadFlowWeekResult readFlowWeekResult = this.weekReadResult;
                if (readFlowWeekResult != null) {
                    int server = readFlowWeekResult.weekReadTime;
                    if (server != 0 && server > weekReadHistory) {
                        weekReadHistory = server;
                    }
                }
                long weekReadHistoryInSecond = weekReadHistory;
                long currentWeekReadTime = this.newReadTime.longValue() + weekReadHistoryInSecond;
                JSONArray readHistory = readFlowInfo.readHistory;
                NovelLog.d("ReadFlowManager", "weekReadHistory: " + weekReadHistory + ";currentWeekReadTime:" + currentWeekReadTime);
                for (int i = readHistory.length() - 1; i >= 0; i--) {
                    long readTime = readHistory.getJSONObject(i).getLong("readtime");
                    NovelLog.d("ReadFlowManager", "readtime:" + readTime);
                    if (weekReadHistoryInSecond < readTime && currentWeekReadTime >= readTime + 120) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public ReadFlowInfo getReadFlowInfo() {
        // No user means no info. The coupon reminder and the maxReadTime update below are skipped.
        if (this.uid == null) {
            return null;
        }
        int noReadTimeLeft = 0;
        try {
            Date today = this.dateFormat.parse(NovelNavigator.getServerTime());
            boolean isSunday = NovelNavigator.getDayOfWeek(today) == 1;
            // The reminder applies only when a coupon is held and the server date is day 1 of the
            // week. A date parse failure leaves it off.
            if (this.hasCoupon && isSunday) {
                noReadTimeLeft = 1;
            }
        }
        catch (Exception ex) {
            Log.e("ReadFlowManager", ex.getMessage());
        }
        if (!TextUtils.equals(this.uid, null) || noReadTimeLeft != 0) {
            // couponReminded limits the toast to once until reset clears the flag.
            if (noReadTimeLeft != 0 && !couponReminded) {
                Context toastContext = context;
                ToastBuilder toast = ToastBuilder.makeFromResource(toastContext, R.string.coupon_reset_reminder);
                toast.showLegacy(false);
                couponReminded = true;
            }
        }
        try {
            ReadFlowInfo readFlowInfo = this.readFlowInfo;
            if (readFlowInfo != null) {
                int collectedTime = readFlowInfo.maxReadTime;
                // maxReadTime becomes the larger of the stored value and the highest exchanged
                // slot; for example, 300 and 600 give 600.
                readFlowInfo.maxReadTime = this.maxExchangedTime > collectedTime ? this.maxExchangedTime : collectedTime;
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return this.readFlowInfo;
    }

    public ReadFlowWeekResult getWeekReadResult() {
        // When no uid is set, the cached week result is discarded, so this returns null.
        if (TextUtils.equals(this.uid, null)) {
            this.weekReadResult = null;
        }
        return weekReadResult;
    }

    /**
     * Clears the server result, the reminder flag and the unconfirmed time. It does not touch
     * pendingTime or the flow state.
     */
    public void reset() {
        weekReadResult = null;
        couponReminded = false;
        this.newReadTime.set(0L);
    }

    public static Context getContext(ReadFlowManager readFlowManager) {
        return readFlowManager.context;
    }

    public static String setUploadTime(ReadFlowManager readFlowManager, String uploadTime) {
        readFlowManager.uploadTime = uploadTime;
        return uploadTime;
    }

    public static boolean setCouponGuide(boolean couponGuide) {
        showCouponGuide = couponGuide;
        return couponGuide;
    }

    public static ReadFlowManager getInstance() {
        Class<ReadFlowManager> cls = ReadFlowManager.class;
        // Both null checks run under the class lock, so only one instance is ever created.
        synchronized (cls) {
            if (ReadFlowManager.instance == null) {
                synchronized (cls) {
                    if (ReadFlowManager.instance == null) {
                        ReadFlowManager.instance = new ReadFlowManager();
                    }
                }
            }
            return ReadFlowManager.instance;
        }
    }

    public ReadFlowManager() {
        this.speaking = false;
        this.exchangedTimes = new HashMap<>();
        this.lastUploadTime = 0;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        this.context = AdSdkManager.getContext();
    }

    public void onSpeakingStateChanged(boolean isPlaying) {
    }

    /**
     * Updates are ignored unless uid matches the current user, which also covers two null uids.
     * maxExchangedTime only grows.
     */
    public void updateExchangedTime(int exchangedTimeSlot, String uid) {
        if (TextUtils.equals(uid, this.uid)) {
            NovelLog.d("ReadFlowManager", "update exchanged read time by h5:" + exchangedTimeSlot);
            Map<Integer, Integer> sureExchangedTime = this.exchangedTimes;
            if (sureExchangedTime != null) {
                sureExchangedTime.put(exchangedTimeSlot, 1);
                NovelLog.d("ReadFlowManager", "" + Arrays.toString(sureExchangedTime.entrySet().toArray()));
            }
            this.maxExchangedTime = exchangedTimeSlot > this.maxExchangedTime ? exchangedTimeSlot : this.maxExchangedTime;
        }
    }

    public boolean isExchanged(int timeSlot) {
        Map<Integer, Integer> exchangedTimes = this.exchangedTimes;
        if (exchangedTimes == null) {
            return false;
        }
        Integer state = exchangedTimes.get(timeSlot);
        // A slot that was never recorded counts as not exchanged.
        return state != null && state.intValue() == 1;
    }

    public void markTaskDone() {
        BeanManager.loadAccount();
        this.needSync = true;
        if (!this.taskDone) {
            try {
                JSONObject json = BeanManager.getJson("pref_new_user", "read");
                if (json == null) {
                    json = new JSONObject();
                }
                // Without a logged-in uid nothing is written, and taskDone stays false, so later
                // calls try again.
                if (!TextUtils.isEmpty(this.uid)) {
                    json.put("pref_json_read_task_done", true);
                    json.put("pref_json_read_task_sync", false);
                    BeanManager.putJson("pref_new_user", "read", json, this.needSync);
                    this.taskDone = true;
                    NewUserTaskManager.getInstance().completeTask("read");
                }
            } catch (Exception ex) {
                Log.e("ReadFlowManager", ex.getMessage());
            }
        }
    }

    public boolean isAllExchanged() {
        Map<Integer, Integer> exchangedTimes = this.exchangedTimes;
        // An empty map counts as not all exchanged. Otherwise the result is true only when no slot
        // is stored as 0.
        if (exchangedTimes == null || exchangedTimes.size() == 0) {
            return false;
        }
        for (Map.Entry<Integer, Integer> entry : exchangedTimes.entrySet()) {
            if (entry.getValue().intValue() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the upload guard, then asks BookshelfManager for free books for the current user.
     */
    public void onUploadSuccess() {
        uploading = false;
        NovelLog.d("ReadFlowManager", "upload readflow suc, request bookfree & taskrewardget ");
        BookshelfManager.getInstance().requestBookFree(AdSdkManager.getContext(), NovelUtils.getUserId(), false);
    }

    public void resetNewReadTime() {
        this.newReadTime.set(0L);
    }

    /**
     * Runs only when shouldUploadNow finds a newly reached threshold. It flushes pendingTime to
     * the store so that the sync includes it.
     */
    public final void checkAndUploadWeekly() {
        if (this.shouldUploadNow()) {
            long pending = pendingTime;
            if(pending > 0L) {
                NovelLog.info("ReadFlowManager", "uploadIfReachNext新增时长写入数据库：" + pending);
                ReadFlowStore.getInstance().addReadTime(pending, gid);
                pendingTime = 0L;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            try {
                Date today = sdf.parse(NovelNavigator.getServerTime());
                // The coupon guide is armed when the server date is day 7 of the week at hour 12
                // or later. A parse failure only logs and the sync below still runs.
                if (NovelNavigator.getDayOfWeek(today) == 7 && today.getHours() >= 12) {
                    ReadFlowManager.setCouponGuide(true);
                }
            } catch (Exception ex) {
                NovelLog.info("ReadFlowManager", "parse error" + ex.getMessage());
            }

            ReadFlowStore.getInstance().sync(false, 0);
        }
    }
}
