/*
 * Abstract Runnable with no members; EventBus casts its cleanupTaskLazy value to it.
 */
package app.eventbus;

public abstract class CleanupTask implements Runnable {
}
