/*
 * Two states, Show and Hide, for whether the pay panel is on the page.
 */
package app.reader.chapter.state;

/** Whether a panel over the page (the pay panel) is shown. */
public enum PanelState {
    Show,
    Hide
}
