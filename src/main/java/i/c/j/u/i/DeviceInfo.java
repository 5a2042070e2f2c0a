package i.c.j.u.i;

/** The device the video player runs on, as the player's configuration holds it. */
public class DeviceInfo {
}
