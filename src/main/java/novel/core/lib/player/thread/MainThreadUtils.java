package novel.core.lib.player.thread;

/** The player's main-thread helpers; its class is the lock Logger makes the main handler under. */
public final class MainThreadUtils {
}
