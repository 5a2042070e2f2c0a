/*
 * Adds to ContextProvider a setter and a getter for one untyped store object.
 */
package app.navigation.toolbar;

public interface ToolBarStorage extends ContextProvider {

    Object setStore(Object o);

    Object getStore();
}
