package org.geometerplus.fbreader.fbreader;

import java.util.ArrayList;
import java.util.List;

import clipboard.VoicePlayItem;
import clipboard.VoicePlaySettings;

/**
 * Stand-in for the reading engine's read-aloud player (org.geometerplus.fbreader.fbreader.
 * VoicePlayManager), under its short member names: s() starts reading aloud at a position of the
 * book, v() sets the play state (m_2), C() stops; L holds the speakers and i() gives the one picked.
 * No speech is made; the position and the play state are kept.
 */
public class VoicePlayManager {
    /** The play state. */
    public enum m_2 {
        PLAY,
        PAUSE,
        STOP
    }

    /** The speakers; null until the engine has listed them. */
    public static List<VoicePlayItem> L;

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

    /** The speaker picked; null while no speakers are listed. */
    public static VoicePlayItem i() {
        List<VoicePlayItem> speakers = L;
        if (speakers == null || speakers.isEmpty()) {
            return null;
        }
        int index = VoicePlaySettings.getSpeakerIndex();
        return speakers.get(index >= 0 && index < speakers.size() ? index : 0);
    }
}
