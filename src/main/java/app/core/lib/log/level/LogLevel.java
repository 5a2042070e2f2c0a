/*
 * Names the five levels of the player log.
 */
package app.core.lib.log.level;

/** The player log's levels, in the order Logger.logWithLevel matches them: Log.d, e, i, v, w. */
public enum LogLevel {
    DEBUG, ERROR, INFO, VERBOSE, WARN
}
