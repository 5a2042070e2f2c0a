/*
 * AdVideoPlayer calls onProgress, onStart, onPause, onResume, onStop, onPrepared, onComplete with
 * the video's duration, and onError with the last URL.
 */
package impl.common.novel.host.video;

/** Hears an ad video's playback (positions in seconds). */
public interface AdPlayerListener {
    void onProgress(int currentPosition, int duration, int bufferDuration);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onPrepared();

    void onComplete(int total);

    void onError(int what, int extra, String lastPlayUrl);

    void onBuffering(int selector, int percent);

    void onSeek(int from, int dest);

    void onMuteChanged(boolean muted);
}
