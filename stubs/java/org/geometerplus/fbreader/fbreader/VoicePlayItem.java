package org.geometerplus.fbreader.fbreader;

/**
 * Stand-in for the reading engine's read-aloud voice: its name, the pitch the speech engine speaks
 * it in, and the statistics tags of picking it on and off.
 */
public class VoicePlayItem {
    public String name;
    public float pitch = 1f;
    public String onTag;
    public String offTag;

    public VoicePlayItem() {
    }

    public VoicePlayItem(String name, float pitch) {
        this.name = name;
        this.pitch = pitch;
        onTag = name + "_on";
        offTag = name + "_off";
    }
}
