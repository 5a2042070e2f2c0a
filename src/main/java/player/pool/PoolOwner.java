/*
 * Empty abstract type that the PlayerPool constructor takes as its argument.
 */
package player.pool;

public abstract class PoolOwner {
}
