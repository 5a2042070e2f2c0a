/*
 * Subclasses override only the hooks they need; each default body is empty, so an unoverridden
 * hook does nothing and returns nothing. The name, fixed at construction, is the only state.
 */
package app.core.video.player.stat;

/**
 * What a video player tells its listeners (layers, statistics): start, progress, pause, resume,
 * end, errors and the rest; each hook does nothing here, listeners override what they hear. Nothing
 * in the build calls them.
 */
public abstract class BasePlayerListener {
    public final String name;

    public BasePlayerListener(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void onStart() {
    }

    public void onStop(boolean byUser, int position) {
    }

    public void onError(int what, int extra, Object info) {
    }

    public void onStatEvent(String event, int value) {
    }

    public void onInfo(int what, int extra, Object info) {
    }

    public void onPlayerEvent(int what, int extra, Object info) {
    }

    public void onSourceChanged(String source) {
    }

    public void onModeChanged(boolean fullScreen) {
    }

    public void onSeekTo(int position) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRelease() {
    }

    public void reload() {
    }

    public void onComplete() {
    }

    public void onBufferStart() {
    }

    public void onBufferEnd() {
    }

    public void onSwitchMode(boolean fullScreen, int mode) {
    }

    public void onPlaying(int position) {
    }

    public void onPaused(int position) {
    }

    public void onPlayProgress(int position) {
    }

    public void onPlayEnd(int position) {
    }
}
