/*
 * Mirrors NovelEnv's debug flag as a compile-time constant for the statistics code.
 */
package lib.box.novel.stats.base;

import lib.box.novel.env.base.NovelEnv;

/** The SDK's constants for its statistics. */
public final class NovelConstants {

    public static final boolean DEBUG = NovelEnv.DEBUG;

    private NovelConstants() {
    }
}
