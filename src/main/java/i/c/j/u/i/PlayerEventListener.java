/*
 * Callback contract through which the player's kernel reports completion, video size, state
 * changes, errors, info, buffering updates and preparation.
 */
package i.c.j.u.i;

/** What a player hears from its kernel (BasePlayer implements it; the media source layer calls it). */
public interface PlayerEventListener {
    void onCompletion();

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    void onStateChanged(int currentState);

    boolean onError(int what, int code, Object extra);

    boolean onInfo(int what, int code, Object extra);

    boolean onBufferingUpdate(int what, int code, Object extra);

    void onPrepared();
}
