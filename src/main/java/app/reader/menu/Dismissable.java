package app.reader.menu;

/**
 * Implemented by anything that can be closed through a single dismiss call.
 */
public interface Dismissable {
    
    void dismiss();
}
