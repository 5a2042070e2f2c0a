/*
 * sUser is a static, untyped slot that starts null.
 */
package impl.client.novel.feature.app.pay;

/** The signed-in user the reader's pay pages were for; nothing in the build sets it. */
public class PayUserState {
    public static Object sUser;
}
