/*
 * Wraps one TaskResult. getValues returns its values array, or null when no result is held.
 */
package app.task;

import app.async.TaskResult;

public class ResultWrapper {

    public TaskResult data;


    public Object[] getValues() {
        if(data != null){
            return data.values;
        }
        return null;
    }

    public ResultWrapper(TaskResult value) {
        this.data = value;
    }
}
