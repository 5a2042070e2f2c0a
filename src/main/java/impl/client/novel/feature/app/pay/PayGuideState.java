/*
 * sPending is a static, untyped slot that starts null.
 */
package impl.client.novel.feature.app.pay;

/** The pay guide waiting to show in the reader; nothing in the build sets it. */
public class PayGuideState {
    public static Object sPending;
}
