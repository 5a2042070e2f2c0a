/*
 * Adds one flag, smallStyle, to everything AdTracker gives; it stays false until set.
 */
package app.novel.core.ad.config.feed.bean;

import app.novel.core.ad.track.session.base.AdTracker;

/** A video ad card's settings, handed to its detail views with its tracking: whether it shows in the small style. */
public class AdConfig extends AdTracker {
    public boolean smallStyle;
}
