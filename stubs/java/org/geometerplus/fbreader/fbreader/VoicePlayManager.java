package org.geometerplus.fbreader.fbreader;

/**
 * Stand-in for the reading engine's read-aloud player (org.geometerplus.fbreader.fbreader.
 * VoicePlayManager), under its short member names: s() starts reading aloud at a position of the
 * book; v() sets the play state (m_2), C() stops; L is the voices to read with and i() the book's
 * own voice (none here: the reader picks from L). No speech is made; the position and the play state
 * are kept.
 */
public class VoicePlayManager {
    /** The play state. */
    public enum m_2 {
        PLAY,
        PAUSE,
        STOP
    }

    public static volatile java.util.List<VoicePlayItem> L;

    public static VoicePlayItem i() {
        return null;
    }

    public long position = -1;
    public boolean playing;
    public m_2 state = m_2.STOP;

    /** Reads aloud from the position (the three flags tell how to start; they are kept as given). */
    public void s(long position, int paragraph, int restart, int mode) {
        this.position = position;
        this.playing = true;
        state = m_2.PLAY;
    }

    public void v(m_2 state) {
        this.state = state;
        playing = state == m_2.PLAY;
    }

    public void C() {
        v(m_2.STOP);
    }
}
