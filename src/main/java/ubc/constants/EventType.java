/*
 * Single-constant enum: SHOW is the only event kind defined here.
 */
package ubc.constants;

/** What a statistics event tells: something was shown. */
public enum EventType {
    SHOW
}
