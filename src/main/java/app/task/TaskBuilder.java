/*
 * Chains CallbackTasks onto one TaskQueue. Each enqueue adds a task and returns a new builder over
 * the same queue, so calls can be chained. cancel cancels that shared queue, which affects every
 * builder in the chain.
 */
package app.task;

import app.async.TaskQueue;
import core.async.ThreadMode;

public class TaskBuilder {

    public TaskQueue task;

    /**
     * Passes true as the queue's second argument, the same as the two-argument constructor given
     * true.
     */
    public TaskBuilder(String name) {
        task = new TaskQueue(name, true);
    }

    public TaskBuilder(TaskQueue task) {
        this.task = task;
    }

    public TaskBuilder(String name, boolean page) {
        task = new TaskQueue(name, page);
    }


    /**
     * true puts the task on the UI thread and false on a work thread. Returns null when no queue
     * is set.
     */
    public TaskBuilder enqueue(boolean flowered, Transformer callback){
        if(task!= null){
            task.add(new CallbackTask(this,flowered ? ThreadMode.UI_THREAD : ThreadMode.WORK_THREAD,callback));
            return new TaskBuilder(task);
        }
        return null;
    }

    public void cancel() {
        if(task!= null){
            task.cancel();
        }
    }
}
