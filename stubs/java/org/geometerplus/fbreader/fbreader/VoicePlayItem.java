package org.geometerplus.fbreader.fbreader;

/** Stand-in for the reading engine's read-aloud voice: the statistics tags of picking it on and off. */
public class VoicePlayItem {
    public String onTag;
    public String offTag;
}
