/*
 * Plain public settings, false and 0 until set.
 */
package novel.ad.model;

/**
 * How a video ad is shown: preferTail, a tap on a wide video opens the end frame's link when the ad
 * has no detail page; when enabled, its buttons light up delayMillis after it shows (else 3 s).
 */
public class AdModel {
    public boolean preferTail;
    public boolean enabled;
    public int delayMillis;
}
