/*
 * Wraps an optional Kotlin no-argument function, so Java code can report a failure through a
 * single onError call.
 */
package story.lib.core.net.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Hands a failed request on to the caller's error function. */
public class ErrorCallbackAdapter {
    public final Function0<Unit> onError;

    public ErrorCallbackAdapter(Function0<Unit> onError) {
        this.onError = onError;
    }

    public void onError() {
        // A null function turns onError into a no-op instead of a NullPointerException.
        if (onError != null) {
            onError.invoke();
        }
    }
}
