/*
 * Memberless interface; BackBridge casts its instance to a concrete adapter class.
 */
package app.ui.browser;

public interface MarkerCallback {

}
