/*
 * Holds a BasePlayerListener cast from an untyped object; a wrong type throws ClassCastException.
 */
package app.player.layer.base;

import app.core.video.player.stat.BasePlayerListener;

public class PlayerHolder {
    public BasePlayerListener player;

    public PlayerHolder(Object obj) {
        this.player = (BasePlayerListener) obj;
    }
}
