/*
 * Empty interface that declares no methods, so implementers take on no obligations.
 */
package ui.view.listener;

public interface StateListener {
}
