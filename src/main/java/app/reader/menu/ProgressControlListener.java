package app.reader.menu;

/** Hears the menu's progress bar (MainMenuSeekBarControlView keeps none; the main menu hears the bar itself). */
public interface ProgressControlListener {
}
