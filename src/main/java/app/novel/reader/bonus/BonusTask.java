/*
 * A single-method contract that each reward task implements to report the time it needs.
 */
package app.novel.reader.bonus;

/** A reading-time reward task: how many seconds of reading reach it. */
public interface BonusTask {
    long getNeedTime();
}
