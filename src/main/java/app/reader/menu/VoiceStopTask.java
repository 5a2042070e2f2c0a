/*
 * Runnable that needs an owner with a menu. It refreshes the voice controls when the menu is a
 * MainMenuView, then calls C on the current state's voice play manager if there is one.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.holder.ReaderHolder;
import novel.reader.app.state.AppState;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public final class VoiceStopTask implements Runnable {
    
    public final ReaderPresenter owner;

    @Override
    public void run() {
        if (owner == null) {
            return;
        }
        BMenuView menu = owner.menu;
        if (menu == null) {
            return;
        }
        // Other menu types skip only this UI update; the manager call still runs.
        if (menu instanceof MainMenuView) {
            ((MainMenuView) menu).updateVoiceState();
        }

        AppState state = (AppState) ReaderHolder.current;
        if (state != null) {
            VoicePlayManager manager = state.voicePlayManager;
            if (manager != null) {
                manager.C();
            }
        }
    }

    public VoiceStopTask(ReaderPresenter o) {
        this.owner = o;
    }
}
