/*
 * A one-method listener; each implementing view is told the current progress.
 */
package app.ui.shelf;

/** A view of the shelf's edit screen that follows its enter animation (progress from 0 to 1). */
public interface EditAnimatable {
    void onAnimProgress(float progress);
}
