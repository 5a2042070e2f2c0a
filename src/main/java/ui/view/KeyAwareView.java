/*
 * Abstract base that joins StateListener, ViewCallback and View.OnKeyListener while declaring no
 * members of its own.
 */
package ui.view;

import android.view.View;

import ui.view.listener.StateListener;
import ui.view.listener.ViewCallback;

public abstract class KeyAwareView implements StateListener, ViewCallback, View.OnKeyListener {
}
