/*
 * sChecked starts false and can be flipped atomically from any thread, while sResult starts null.
 */
package impl.client.novel.feature.app.pay;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the reader has checked the user's VIP state for the book, and the answer; nothing in the build sets them. */
public class PayVipState {
    public static final AtomicBoolean sChecked = new AtomicBoolean();
    public static Object sResult;
}
