/*
 * Singleton that holds reading-reward activity state parsed from a server response and turns
 * accumulated read time into a countdown to the next task. applyResponse clears the previous state
 * and parses the act2018 and readerWidget objects into icons, colours, url, day and week read
 * totals and an ActTask list. It then pushes the widget info to BottomHolder and calls
 * onReadTimeChanged. That call posts a ReaderBottomUpdater, which runs calcCountDownTime and
 * renders the bar; a missing piece in the response resets the bar to type 0. Both entry points are
 * synchronized and do nothing while suspended.
 */
package app.novel.reader.bonus;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.util.text.StringUtils;
import novel.util.NovelUtils;
import app.story.act.ActTask;
import app.story.act.ReaderWidgetInfo;
import reader.core.novel.story.readflow.ReadFlowManager;
import app.story.readflow.ReadFlowSender;
import app.novel.NovelLog;
import novel.core.lib.common.book.Logger;
import impl.client.novel.story.readtime.ReadTimeManager;
import pay.widget.purchase.AdEventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewActTaskManager {
    public static NewActTaskManager instance;
    public JSONObject actResponse;
    public boolean actOnline;
    /**
     * calcCountDownTime stops at the first task not yet reached, so the countdown targets the
     * earliest pending task only if this list is ordered by need time.
     */
    public List<ActTask> tasks;
    public String bonusIcon;
    public String bonusIconGray;
    public String color;
    public String colorNight;
    public String url;
    /**
     * Day and week totals from the response; ReaderBottomUpdater passes them to calcCountDownTime
     * as the history values.
     */
    public long dayReadTime;
    public long weekReadTime;
    /**
     * When non-zero, ReaderBottomUpdater shows the claim-bonus text as type 2 instead of a
     * countdown.
     */
    public int taskUngetCount;
    /**
     * Count seen at the previous bottom update; ReaderBottomUpdater requests an animation only
     * when taskUngetCount has grown past it.
     */
    public int lastTaskUngetCount;
    /**
     * Set by calcCountDownTime to the task its returned countdown points at.
     */
    public ActTask upcomingTask;
    /**
     * Set by calcCountDownTime to the last task seen with status 2 or crossed by the current
     * session's read time.
     */
    public ActTask reachedTask;
    /**
     * While true, applyResponse and onReadTimeChanged return at once, and ReaderBottomUpdater does
     * not reset the bar to type 0.
     */
    public boolean suspended;

    public NewActTaskManager() {
        this.tasks = new ArrayList<>();
        this.lastTaskUngetCount = 0;
    }

    /**
     * Adds the session read time to the day and week histories and walks the tasks in order. A
     * task counts as newly crossed when its need time lies strictly between the history and the
     * new total. The first task whose need time is above the new total sets the countdown and
     * upcomingTask and ends the walk. For example, day history 600, session 300 and need 1200 give
     * a total of 900 and return 300. Returns -1 when no task is still pending; tasks of other
     * types are skipped.
     */
    public final long calcCountDownTime(long totalNewReadSum, long weekReadHistory, long dayReadHistory) {
        NovelLog.debug("NovelNewActUtils", "calCountDownTime totalNewReadSum = " + totalNewReadSum + ", dayReadHistory = " + dayReadHistory + ", weekReadHistory =" + weekReadHistory);

        long currentDayReadTime = totalNewReadSum + dayReadHistory;
        long currentWeekReadTime = totalNewReadSum + weekReadHistory;

        boolean taskRewardChangeStatus = false;
        long countDownTimeInner = -1;

        try {
            for (int index = 0; index < this.tasks.size(); index++) {

                ActTask task = this.tasks.get(index);
                if (task != null) {
                    if (task.getStatus() == 2) {
                        reachedTask = task;
                    }

                    long needTimes = task.getNeedTime();
                    if (TextUtils.equals(task.getType(), "day")) {
                        if (dayReadHistory < needTimes && needTimes < currentDayReadTime) {
                            taskRewardChangeStatus = true;
                            reachedTask = task;
                        }

                        if (needTimes > currentDayReadTime) {
                            countDownTimeInner = needTimes - currentDayReadTime;
                            upcomingTask = task;
                            break;
                        }
                    } else if (TextUtils.equals(task.getType(), "week")) {
                        if (weekReadHistory < needTimes && needTimes < currentWeekReadTime) {
                            taskRewardChangeStatus = true;
                            reachedTask = task;
                        }

                        if (needTimes > currentWeekReadTime) {
                            countDownTimeInner = needTimes - currentWeekReadTime;
                            upcomingTask = task;
                            break;
                        }
                    }
                }
            }

            // Only a threshold crossed in this call triggers the upload, so calls where no task
            // changes state send nothing.
            if (taskRewardChangeStatus) {
                NovelLog.debug("NovelNewActUtils", "task reached, upload readflow, currentDayReadTime = " + currentDayReadTime + "week: " + currentWeekReadTime);
                ReadFlowSender.getInstance().sendReadFlow(totalNewReadSum, NovelUtils.currentTime());
                ReadFlowSender.getInstance().flushReadFlow(false, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return countDownTimeInner;
    }

    /**
     * Creates the shared instance lazily, taking the class lock only while none exists yet.
     */
    public static NewActTaskManager getInstance() {
        if (instance == null) {
            synchronized (NewActTaskManager.class) {
                if (instance == null) {
                    instance = new NewActTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks BottomHolder for type 0 with animation off; each early exit of applyResponse after the
     * enabled check goes through here.
     */
    public void resetBottom() {
        // reset
        BottomHolder.getInstance().show(0, false, "");
    }

    /**
     * Hands the session read total to a ReaderBottomUpdater posted through AdEventBus; skipped
     * while suspended.
     */
    public synchronized void onReadTimeChanged(long totalNewReadSum) {
        if (suspended) {
            return;
        }

        AdEventBus.post(new ReaderBottomUpdater(this, totalNewReadSum));
    }

    public synchronized void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public synchronized void applyResponse(JSONObject response) {
        if (suspended) {
            return;
        }

        // Fields are cleared before any check, so a disabled feature or a rejected response leaves
        // no tasks or icons from an earlier response.
        this.actResponse = null;
        this.actOnline = false;

        this.tasks.clear();
        this.bonusIcon = null;
        this.bonusIconGray = null;
        this.url = null;
        this.dayReadTime = 0;
        this.weekReadTime = 0;
        this.taskUngetCount = 0;

        // With read-time tracking disabled, it returns after clearing and does not touch the
        // bottom bar.
        if (!ReadTimeManager.getInstance().enabled) {
            return;
        }
        JSONObject json = null;
        if (response == null) {
            resetBottom();
            return;
        } else {
            actResponse = response;
            json = actResponse.optJSONObject("act2018");
        }

        if (json == null) {
            actOnline = false;
            resetBottom();
            return;
        }
        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("bookfree, response =  ").append(json.toString()).toString());
        // Only actStatus 1 counts as online; a missing key reads as 0.
        actOnline = (json.optInt("actStatus") == 1 ? true : false);
        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("bookfree, is2018actOnline =  ").append(actOnline).toString());
        if (!actOnline) {
            resetBottom();
            return;
        }

        json = json.optJSONObject("readerWidget");
        if (json == null) {
            resetBottom();
            return;
        }

        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("bookfree-act2108-rewardwidget, response =  ").append(json.toString()).toString());
        bonusIcon = json.optString("bonusIcon");
        bonusIconGray = json.optString("bonusIconGray");
        color = json.optString("color");
        colorNight = json.optString("colorNight");
        url = json.optString("url");
        url = Logger.processUrl(url);
        dayReadTime = json.optLong("dayReadTime");
        weekReadTime = json.optLong("weekReadTime");
        taskUngetCount = json.optInt("taskUngetCount");
        JSONArray taskArray = json.optJSONArray("tasks");

        // The widget is kept when either unclaimed rewards exist or the task array is non-empty;
        // count 0 with an empty or absent array resets the bar. Entries that are not JSON objects
        // are skipped, and missing fields become empty strings or 0.
        if (taskUngetCount != 0 || (taskArray != null && taskArray.length() != 0)) {
            for (int i = 0; taskArray != null && i < taskArray.length(); i++) {
                JSONObject obj = taskArray.optJSONObject(i);

                if (obj != null) {
                    String type = obj.optString("type");
                    int status = obj.optInt("status");
                    long needReadTime = obj.optLong("needReadTime");
                    String id = obj.optString("taskId");

                    tasks.add(new ActTask(id, status, type, needReadTime));
                }
            }
        } else {
            resetBottom();
            return;
        }

        ReaderWidgetInfo widgetInfo = new ReaderWidgetInfo(bonusIcon, bonusIconGray, color, colorNight, url);
        BottomHolder.getInstance().setWidgetInfo(widgetInfo);

        // reachedTask is not recomputed from the new task list before this line; the task id is
        // empty when there is none.
        BottomHolder.getInstance().taskId = this.reachedTask != null ? this.reachedTask.getId() : "";

        // Triggers an immediate bottom refresh from the read flow's current newReadTime. The
        // nested synchronized call re-enters the lock this thread already holds.
        onReadTimeChanged(ReadFlowManager.getInstance().newReadTime.longValue());

    }
}
