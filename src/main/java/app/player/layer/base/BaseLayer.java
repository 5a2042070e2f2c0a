/*
 * Gives player layers a listener base that passes nearly every playback callback straight to
 * BasePlayerListener, so subclasses override only what they need. Three callbacks, stop, stat
 * event and completion, have empty bodies and never reach the superclass, so a subclass must
 * handle those itself.
 */
package app.player.layer.base;

import app.core.video.player.stat.BasePlayerListener;

public abstract class BaseLayer extends BasePlayerListener {
    public BaseLayer(String str) {
        super(str);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The body is empty, so BasePlayerListener's own stop handling never runs for any layer that
     * inherits this one.
     */
    @Override
    public void onStop(boolean z, int i2) {
    }

    @Override
    public void onError(int i2, int i3, Object obj) {
        super.onError(i2, i3, obj);
    }

    @Override
    public void onStatEvent(String str, int i2) {
    }

    @Override
    public void onInfo(int i2, int i3, Object obj) {
        super.onInfo(i2, i3, obj);
    }

    @Override
    public void onPlayerEvent(int i2, int i3, Object obj) {
        super.onPlayerEvent(i2, i3, obj);
    }

    @Override
    public void onSourceChanged(String str) {
        super.onSourceChanged(str);
    }

    @Override
    public void onModeChanged(boolean z) {
        super.onModeChanged(z);
    }

    @Override
    public void onSeekTo(int i2) {
        super.onSeekTo(i2);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void reload() {
        super.reload();
    }

    /**
     * Like onStop and onStatEvent, completion stops here and is not passed up to the superclass.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onBufferStart() {
        super.onBufferStart();
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
    }

    @Override
    public void onSwitchMode(boolean z, int i2) {
        super.onSwitchMode(z, i2);
    }
}
