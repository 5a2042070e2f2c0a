/*
 * Only PENDING exists, so every task state is pending.
 */
package core.async;

/**
 * State of a queued task.
 */
public enum TaskState {
    PENDING
}
