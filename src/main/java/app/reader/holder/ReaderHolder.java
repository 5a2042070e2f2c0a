/*
 * Holds one untyped volatile static, which ReaderUtils.getAppState casts to AppState.
 */
package app.reader.holder;

/** The running reader's engine state (a novel.reader.app.state.AppState); null while no reader runs. */
public final class ReaderHolder {
    public static volatile Object current;

    private ReaderHolder() {
    }
}
