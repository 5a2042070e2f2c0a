/*
 * Carries the name of the layer that showed a tip.
 */
package app.core.video.extend.tip.event;

/** A player tip was shown (by the layer named). */
public class TipShowEvent {
    public final String source;

    public TipShowEvent(String source) {
        this.source = source;
    }
}
