/*
 * Adds to ContextProvider a pair of methods that attach a store object and read it back.
 */
package app.navigation.toolbar;

public interface ToolBarProvider extends ContextProvider {

    Object attachStore(Object obj);

    Object getStoreHolder();
}
