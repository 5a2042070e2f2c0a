/*
 * Gives layers typed access to their bound player; the cast throws ClassCastException when the
 * bound player is of another type.
 */
package app.core.video.player.layer;

import com.baidu.searchbox.player.layer.AbsLayer;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/** A layer of the SDK's video players: its player is the one it is bound to. */
public abstract class SimpleLayer extends AbsLayer {
    public NovelBaseVideoPlayer getPlayer() {
        return (NovelBaseVideoPlayer) getBindPlayer();
    }
}
