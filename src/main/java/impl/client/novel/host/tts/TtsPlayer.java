/*
 * Shared read-aloud state machine: each transition stores a number and pushes the matching
 * PlayerManager state, with prepare shown as REFRESHING. The counters only record resets and
 * reloads.
 */
package impl.client.novel.host.tts;

import app.reader.player.PlayerManager;

/**
 * The host's read-aloud player as the reader's callback drives it (the engine that speaks is the
 * reader's VoicePlayManager): its state, which the listening player's state (PlayerManager) follows.
 */
public class TtsPlayer {
    /** 0 stopped, 1 prepared, 2 paused, 3 playing. */
    public int state;
    /**
     * Counters only; reloadModels and resetSpeech increment them without changing state.
     */
    public int modelReloads;
    public int speechResets;

        private static final TtsPlayer INSTANCE = new TtsPlayer();

        public static TtsPlayer getInstance() {
            return INSTANCE;
        }

    public void prepare() {
        state = 1;
        // To the listening player, the prepared state appears as refreshing.
        PlayerManager.getInstance().setPlayState(PlayerManager.PlayState.REFRESHING);
    }

    public void play() {
        state = 3;
        PlayerManager.getInstance().setPlayState(PlayerManager.PlayState.PLAYING);
    }

    public void pause() {
        state = 2;
        PlayerManager.getInstance().setPlayState(PlayerManager.PlayState.PAUSE);
    }

    public void stop() {
        state = 0;
        PlayerManager.getInstance().setPlayState(PlayerManager.PlayState.STOP);
    }

    public void resetSpeech() {
        speechResets++;
    }

    public void reloadModels() {
        modelReloads++;
    }

    /**
     * Returns the numeric code, not the PlayerManager state.
     */
    public int queryState() {
        return state;
    }
}
