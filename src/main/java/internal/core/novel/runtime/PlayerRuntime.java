/*
 * Holds one PlayerRuntimeImpl, created when the class loads and exposed only as a plain Object.
 */
package internal.core.novel.runtime;

/** The player's runtime, set up once. */
public final class PlayerRuntime {
    public static final Object impl = new PlayerRuntimeImpl();

    private PlayerRuntime() {
    }
}
