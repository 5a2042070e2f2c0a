package i.c.j.u.e;

/** A player's control panel (the ad players here show their controls as layers and have none). */
public class ControlPanel {
}
