/*
 * Offers a static event-logging entry point whose body is empty.
 */
package app.stats;

public class StatHelper {

    public static void logEvent(String msg) {
    }
}
