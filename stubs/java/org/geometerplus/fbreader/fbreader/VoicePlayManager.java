package org.geometerplus.fbreader.fbreader;

/**
 * Stand-in for the reading engine's read-aloud player (org.geometerplus.fbreader.fbreader.
 * VoicePlayManager), under its short member names: s() starts reading aloud at a position of the
 * book; L is the voices to read with and i() the book's own voice (none here: the reader picks from
 * L). No speech is made; the position and that reading runs are kept.
 */
public class VoicePlayManager {
    public static volatile java.util.List<VoicePlayItem> L;

    public static VoicePlayItem i() {
        return null;
    }

    public long position = -1;
    public boolean playing;

    /** Reads aloud from the position (the three flags tell how to start; they are kept as given). */
    public void s(long position, int paragraph, int restart, int mode) {
        this.position = position;
        this.playing = true;
    }
}
