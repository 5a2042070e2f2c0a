/*
 * Marks a host that owns a store, which is where ToolBarUtils keeps its state.
 */
package app.navigation.toolbar;

public interface ToolBarStoreHost extends ToolBarStorage {
}
