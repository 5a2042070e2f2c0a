/*
 * One shared mutable instance. Its two int fields start at 0 and are read and written directly,
 * with no synchronization.
 */
package shared.box.novel.settings.store;

/** The reading settings shared across the SDK: theme and page turning mode. */
public final class NovelSettingsStore {

    public static final NovelSettingsStore instance = new NovelSettingsStore();

    public int themeMode;
    public int pageMode;
}
