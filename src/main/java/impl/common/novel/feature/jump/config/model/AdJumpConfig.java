/*
 * A single flag holder: enabled starts false, and isEnabled returns it as stored.
 */
package impl.common.novel.feature.jump.config.model;

/** How a tap on a video ad jumps: when enabled, past half of the video it opens the later detail page. */
public class AdJumpConfig {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
