/*
 * Unchecked, so throwing it needs no throws clause. It offers only message and message-plus-cause
 * constructors.
 */
package common.core.runtime.error;

/** Thrown in debug builds where a release build only logs. */
public class DebugException extends RuntimeException {
    public DebugException(String message) {
        super(message);
    }

    public DebugException(String message, Throwable cause) {
        super(message, cause);
    }
}
