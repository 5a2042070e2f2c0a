/*
 * Makes a new pooled player for each pid it is given.
 */
package app.core.video.player.device;

/** Makes the players the player pool hands out. */
public class DeviceInfo {
    public PooledPlayer createPlayer(String pid) {
        return new PooledPlayer(pid);
    }
}
