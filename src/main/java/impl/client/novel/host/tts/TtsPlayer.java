package impl.client.novel.host.tts;

/**
 * The host's read-aloud player (the speech engine is outside this build): it keeps its state; [tts]
 * speaks.
 */
public class TtsPlayer {
    /** 0 stopped, 1 prepared, 2 paused, 3 playing. */
    public int state;
    public int modelReloads;
    public int speechResets;

        private static final TtsPlayer INSTANCE = new TtsPlayer();

        public static TtsPlayer getInstance() {
            return INSTANCE;
        }

    public void prepare() {
        state = 1;
    }

    public void play() {
        state = 3;
    }

    public void pause() {
        state = 2;
    }

    public void stop() {
        state = 0;
    }

    public void resetSpeech() {
        speechResets++;
    }

    public void reloadModels() {
        modelReloads++;
    }

    public int queryState() {
        return state;
    }
}
