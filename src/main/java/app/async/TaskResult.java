/*
 * Holds an Object array that one task step passes on to the next.
 */
package app.async;

/**
 * Values one task step hands on to the next.
 */
public class TaskResult {
    public Object[] values;
}
