/*
 * One shared instance holds the statistics callback in a volatile field, so a callback set on one
 * thread is seen on others.
 */
package app.reader.core.chapter.voice;

import novel.reader.listener.StatCallback;

/** Where the reader's events (VoiceEvent) go: the host's statistics listener, which the SDK sets at init. */
public final class VoiceEventHub {
    public static final VoiceEventHub sInstance = new VoiceEventHub();

    public volatile StatCallback callback;
}
