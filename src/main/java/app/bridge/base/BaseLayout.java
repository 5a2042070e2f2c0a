/*
 * Abstract layout base whose subclasses must handle onStart and onStop with a resumeFrom value,
 * while the bounds and size change hooks do nothing unless overridden.
 */
package app.bridge.base;

public abstract class BaseLayout {

    public abstract void onStart(int resumeFrom);

    public abstract void onStop(int resumeFrom);

    public void onBoundsChanged(int left, int top, int right, int bottom) {
    }

    /** Does nothing by default, like onBoundsChanged. */
    public void onLayoutSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
    }
}
