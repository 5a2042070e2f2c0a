/*
 * Mutable bean of a bubble config, a tip text and a listening-privilege flag, which is read
 * through hasTtsPrivilege.
 */
package impl.client.novel.story;

import impl.client.novel.feature.app.cloud.bubble.BubbleConfig;

/** The read record's state: its bubble, its tip and whether the user may listen freely. */
public class ReadRecordState {
    public BubbleConfig bubbleConfig;
    public String recordTip;
    public boolean ttsPrivilege;

    public boolean hasTtsPrivilege() {
        return ttsPrivilege;
    }
}
