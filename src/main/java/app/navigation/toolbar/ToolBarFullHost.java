/*
 * Combines the host and store-host roles in one type, which ToolBarLayoutListener needs.
 */
package app.navigation.toolbar;

public interface ToolBarFullHost extends ToolBarHost, ToolBarStoreHost {
}
