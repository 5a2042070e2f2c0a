/*
 * Runs a task request through a ConfigManager and then notifies that manager's listener.
 */
package util.task;

import core.config.ConfigManager;
import core.task.TaskRequest;

public class DelayedTask implements Runnable {
    public final ConfigManager handler;
    public final TaskRequest message;

    public DelayedTask(ConfigManager configManager, TaskRequest taskRequest) {
        this.handler = configManager;
        this.message = taskRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.handler.handleRequest(this.message);
        } finally {
            this.handler.listener.onFinished();
        }
    }
}
