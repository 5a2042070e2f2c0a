/*
 * Is the pool's entry for one player, matched by the pid it was made for and marked busy between
 * acquire and release.
 */
package app.core.video.player.device;

import player.pool.Poolable;

/** A player kept in the player pool for the id it was made for. */
public class PooledPlayer implements Poolable {
    public final String pid;
    public boolean inUse;

    public PooledPlayer(String pid) {
        this.pid = pid;
    }

    @Override
    public boolean matches(String pid) {
        // A null pid never matches, and matching is exact; e.g. made for "a1", it matches "a1" but
        // not "A1".
        return this.pid != null && this.pid.equals(pid);
    }

    @Override
    public void onAcquire() {
        // Set while the pool has handed the player out.
        inUse = true;
    }

    @Override
    public void onRelease() {
        // Cleared once the player is back in the pool.
        inUse = false;
    }
}
