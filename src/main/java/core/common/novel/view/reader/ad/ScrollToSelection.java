/*
 * Both classes are Serializable, so the whole object can go into an extra. A reader of slot must
 * allow for null, since nothing here sets it.
 */
package core.common.novel.view.reader.ad;

import java.io.Serializable;

/**
 * The reward video offered on the pay preview (handed to the reward video screen as
 * "novel_ad_video_info"): its ad slot. No ad service is part of this build, so none is filled.
 */
public class ScrollToSelection implements Serializable {
    public AdVideoSlot slot;

    /** Where the reward video's ad is requested. */
    public static class AdVideoSlot implements Serializable {
        public String slotId;
    }
}
