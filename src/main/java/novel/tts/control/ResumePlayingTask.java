/*
 * Runnable posted by VoiceMessageHandler that, when run, sets the attached reader view, if any, to
 * PLAYING; the constructor ignores its handler.
 */
package novel.tts.control;

import app.reader.player.PlayerManager;

import novel.tts.view.ReaderView;

public class ResumePlayingTask implements Runnable {
    @Override
    public void run() {
        ReaderView readerView = PlayerManager.getPlayer().readerView;
        if (readerView != null) {
            readerView.setPlayState(PlayerManager.PlayState.PLAYING);
        }
    }

    public ResumePlayingTask(VoiceMessageHandler handler) {}
}
