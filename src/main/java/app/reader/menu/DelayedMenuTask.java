/*
 * The menu is hidden before speaking starts; when there is no state or no menu controller, only
 * the hide happens.
 */
package app.reader.menu;

/** After the listen entry (menu code 14): the menu hides and reading aloud starts at the page (VoiceMenuController). */
public class DelayedMenuTask implements Runnable {
    public final MenuActionListener owner;

    public DelayedMenuTask(MenuActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reader.hideMenu();
        if (owner.reader.state != null && owner.reader.state.menuController != null) {
            owner.reader.state.menuController.startSpeaking();
        }
    }
}
