/*
 * Decides whether online multi-role listening may start for the current book, and keeps that
 * book's multi-role information while it runs. One shared instance holds this state. Each tryStart
 * call looks up the store by the current book id and overwrites entity.
 */
package novel.tts.engine;

import java.io.Serializable;

import core.client.reader.ui.tts.model.TtsMultiRolesInfo;
import impl.client.novel.func.hudong.data.tts.TtsMultiRoleStore;
import impl.client.novel.func.tts.manager.account.TtsAccount;
import novel.util.NovelUtils;

/**
 * The multi-role (online) listening engine: it starts only for a VIP listener of a book that offers
 * it (billing answers unpaid here, so it never starts); entity is the book's multi-role information
 * it started with.
 */
public class TtsEngineManager {
    private static final TtsEngineManager INSTANCE = new TtsEngineManager();

    public Serializable entity;

    public static TtsEngineManager getInstance() {
        return INSTANCE;
    }

    /** Starts the engine for the book being read; false when it may not. */
    public boolean tryStart(boolean online) {
        TtsMultiRolesInfo info = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId());
        // Any failed condition also clears entity, so information from an earlier start does not
        // remain after a refused one.
        if (!online || info == null || !info.enabled || !TtsAccount.isVip()) {
            entity = null;
            return false;
        }
        entity = info;
        return true;
    }
}
