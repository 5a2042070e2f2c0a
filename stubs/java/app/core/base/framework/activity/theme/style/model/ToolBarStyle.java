package app.core.base.framework.activity.theme.style.model;

import android.view.MotionEvent;

/**
 * Stand-in for the host app's tool bar style model: the host's base activities keep the style an
 * activity hands them; an activity that hands one gets swipe-back, and the style tells whether a
 * touch may start the slide. Its other members belong to the host's theme engine, which is not part
 * of this build.
 */
public interface ToolBarStyle {

    boolean isSlidable(MotionEvent event);
}
