package novel.reader.app.state;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/** The running paged reader's engine state; [paged-reader] gives it the book, pages and actions. */
public class AppState {
    public VoicePlayManager voicePlayManager;
}
