/*
 * A single static label that VoicePresenterImpl writes and reads.
 */
package novel.sdk.core.feature.tts.voice.dialog.state;

/** The listening stop timer's text ("15分钟"; empty while none runs), which the player screen shows on resume. */
public final class DialogState {
    public static volatile String text = "";

    private DialogState() {
    }
}
