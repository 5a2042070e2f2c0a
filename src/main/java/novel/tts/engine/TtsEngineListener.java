/*
 * Holds the engine manager that a multi-role listening listener was made for, so its callbacks can
 * reach that manager's state.
 */
package novel.tts.engine;

import impl.client.novel.api.reader.TtsMultiRoleListener;

/** Hears the multi-role listening dialog for the engine that started. */
public class TtsEngineListener implements TtsMultiRoleListener {
    public final TtsEngineManager manager;

    public TtsEngineListener(TtsEngineManager manager) {
        this.manager = manager;
    }
}
