/*
 * Lets callers stop a reading-time task without depending on ReadTimeTask.
 */
package impl.client.novel.func.readtime.task;

/** A running reading-time task that the reader stops when it closes. */
public interface ReadTimeTaskHandle {
    void destroy();
}
