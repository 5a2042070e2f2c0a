/*
 * Callbacks a container receives as its activity attaches to the window, finishes creation, starts
 * and stops.
 */
package internal.core.novel.container.light.lifecycle;

/** The activity's steps that its light browser container follows. */
public interface ContainerLifecycle {

    void onAttachedToWindow();

    void onPostCreate();

    void onStart();

    void onStop();
}
