/*
 * A plain enum with no fields; its ordinals follow the order listed.
 */
package lib.media.video.kernel.network;

/** The network a player plays over. */
public enum NetworkState {
    NET_DOWN, NET_WIFI, NET_MOBILE
}
