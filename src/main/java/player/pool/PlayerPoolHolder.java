/*
 * Eagerly creates the single PlayerPool that PlayerPool.getInstance() returns.
 */
package player.pool;

public abstract class PlayerPoolHolder {
    public static final PlayerPool instance = new PlayerPool(null);
}
