/*
 * Holds only the nested click listener interface; the outer class has no members of its own.
 */
package widget.toast;

/**
 * A toast with a tappable action area.
 */
public final class ClickableToast {
    public interface OnToastClickListener {
        void onToastClick();
    }
}
