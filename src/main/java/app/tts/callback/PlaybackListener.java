/*
 * Callback reporting that playback finished, or that its integer state changed.
 */
package app.tts.callback;

public interface PlaybackListener {
    void onComplete();

    void onStateChanged(int state);
}
