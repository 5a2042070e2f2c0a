/*
 * A plain holder filled from the ad answer. It is Serializable, so it can be put into a Bundle or
 * Intent extra.
 */
package core.common.novel.platform.config;

import java.io.Serializable;

/**
 * How a reward video is shown, as the ad answer gives it: the longest time that counts for the
 * reward (seconds; 0 for the default), after how many seconds it may be closed (rewardSetting), and
 * whether it starts with sound when the device is not silent (muteMode 1).
 */
public class AdDisplayConfig implements Serializable {
    public int maxDuration;
    public int rewardSetting;
    public int muteMode;
}
