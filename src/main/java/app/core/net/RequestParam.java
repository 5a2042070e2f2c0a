/*
 * Pairs a parameter name with its value; BuyRequest sends the value as String.valueOf.
 */
package app.core.net;

/** One named parameter of a BuyRequest. */
public class RequestParam<T> {
    public final String name;
    public final T value;

    public RequestParam(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
