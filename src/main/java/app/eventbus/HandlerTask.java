package app.eventbus;

import android.os.Handler;

/**
 * Type fetched from handlerTaskLazy when a mode 1 event is posted off the main thread.
 */
public abstract class HandlerTask extends Handler {
}
