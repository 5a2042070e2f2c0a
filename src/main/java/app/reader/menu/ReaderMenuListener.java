/*
 * Marker interface with no methods; LoadingView2's show methods take it as a parameter.
 */
package app.reader.menu;

public interface ReaderMenuListener {
}
