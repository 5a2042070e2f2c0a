/*
 * Only a namespace for Callback; the private constructor keeps it from being instantiated.
 */
package impl.common.novel.feature.state.observer;

/** Hears a change of the reader's VIP state. */
public final class VipStateObserver {
    private VipStateObserver() {
    }

    public interface Callback {
        /** What the VIP state shows is to be asked again. */
        void refresh();
    }
}
