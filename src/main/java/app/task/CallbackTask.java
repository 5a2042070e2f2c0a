/*
 * Carries a Transformer together with the thread mode it is queued with, plus a name and id that
 * appear in toString. onResult does nothing here.
 */
package app.task;

import java.util.concurrent.atomic.AtomicBoolean;

import core.async.TaskState;
import core.async.ThreadMode;

public class CallbackTask{

    public final Transformer callback;

    /**
     * Volatile, so a write on one thread is seen on others. The constructor's UI_THREAD default is
     * overwritten at once, so a null argument leaves this null.
     */
    public volatile ThreadMode threadMode;

    public int taskId = 0;

    public String name = null;

    public CallbackTask(TaskBuilder builder,ThreadMode threadMode, Transformer callback){
        new AtomicBoolean(false);
        TaskState state = TaskState.PENDING;
        this.threadMode = ThreadMode.UI_THREAD;
        this.threadMode = threadMode;
        this.callback = callback;
    }

    public void onResult(Object result){
    }

    /**
     * With the defaults this gives "name = null  id = 0  " followed by Object's class-and-hash
     * text.
     */
    @Override
    public String toString() {
        return "name = " + name + "  id = " + taskId + "  " + super.toString();
    }
}
