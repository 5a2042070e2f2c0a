/*
 * Single-field holder; leftTime starts at 0 until set.
 */
package core.common.novel.business.tts.reward.model;

/** The multi-role listening reward of a book: the listening time left, in seconds. */
public class TtsMultiRewardInfo {
    public long leftTime;
}
