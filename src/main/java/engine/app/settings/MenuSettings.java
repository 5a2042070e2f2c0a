/*
 * A static flag shared across threads; volatile makes each write visible to other threads at once.
 */
package engine.app.settings;

/** Whether one of the reader's menus is shown. */
public final class MenuSettings {
    public static volatile boolean menuShown;

    private MenuSettings() {
    }
}
