package i.c.j.u.k;

/** The network state the video player's configuration holds. */
public class NetworkMonitor {
}
