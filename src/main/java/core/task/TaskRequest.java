/*
 * An immutable carrier whose value is fixed at construction; ConfigManager.handleRequest stores
 * it.
 */
package core.task;

/** A request to the SDK's configuration: the value it sets. */
public class TaskRequest {
    public final String value;

    public TaskRequest(String value) {
        this.value = value;
    }
}
