/*
 * Holds a static debug switch that is fixed at false.
 */
package app.stats;

public final class StatConfig {

    public static final Boolean debugEnabled = false;

}
