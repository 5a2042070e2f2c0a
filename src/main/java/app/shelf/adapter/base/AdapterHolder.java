/*
 * Holds a fixed reference to a header and footer adapter, which is handed to the grid span size
 * lookup.
 */
package app.shelf.adapter.base;

public class AdapterHolder {
    public final HeaderFooterAdapter adapter;

    public AdapterHolder(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }
}
