/*
 * Shared dispatcher that records each command in order and forwards it, with its value, to
 * VoiceMessageHandler, returning that handler's answer.
 */
package impl.client.novel.func.tts.manager.extension;

import java.util.ArrayList;
import java.util.List;

/** The reader commands that listening handles: its messages (NOVEL_MSG_*) go to VoiceMessageHandler (null: not handled). */
public class TtsExtension {
    /**
     * Grows with every call and is never cleared here; duplicates are kept.
     */
    public final List<String> commands = new ArrayList<>();

        private static final TtsExtension INSTANCE = new TtsExtension();

        public static TtsExtension getInstance() {
            return INSTANCE;
        }

    public String handle(String command, String value) {
        // Recorded before the dispatch, so a command is logged even if the handler throws.
        commands.add(command);
        return novel.tts.control.VoiceMessageHandler.getInstance().handleMessage(command, value);
    }
}
