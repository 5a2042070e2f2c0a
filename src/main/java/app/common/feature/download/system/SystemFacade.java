/*
 * Gives the download service one interface for the clock, thread starts and notification cancels,
 * so these can be swapped out.
 */
package app.common.feature.download.system;

/** What the download service asks of the system: the clock, its threads and its notifications. */
public interface SystemFacade {
    long currentTimeMillis();

    void startThread(Thread thread);

    void cancelNotification(long id);
}
