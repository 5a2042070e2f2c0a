package app.reader.menu;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/** After the listen entry (menu code 14): the menu hides and reading aloud starts at the page. */
public class DelayedMenuTask implements Runnable {
    public final MenuActionListener owner;

    public DelayedMenuTask(MenuActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reader.hideMenu();
        VoicePlayManager player = owner.reader.state == null ? null : owner.reader.state.voicePlayManager;
        if (player != null) {
            player.s(0, owner.reader.state.getCurrentChapterIndex(), 1, 0);
        }
    }
}
