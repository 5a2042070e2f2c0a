/*
 * A plain Serializable holder. isPlaying, rewardDuration and rewardText start as false, 0 and null
 * until set.
 */
package core.client.reader.ui.tts.model;

import java.io.Serializable;

/** A book's listening reward: the listening time a reward video gives and its text; only tests set the time. */
public class TtsRewardInfo implements Serializable {
    public boolean isPlaying;
    public long rewardDuration;
    public String rewardText;
}
