/*
 * Marks a toolbar host; all of its methods come from ToolBarProvider.
 */
package app.navigation.toolbar;

public interface ToolBarHost extends ToolBarProvider {
}
