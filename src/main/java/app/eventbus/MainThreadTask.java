/*
 * Abstract Runnable with no members; EventBus resolves and casts its mainThreadTaskLazy value to
 * it.
 */
package app.eventbus;

public abstract class MainThreadTask implements Runnable {
}
