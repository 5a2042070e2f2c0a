package stubserver;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the billing service behind the novel server (the cashier, "polymercashierpurchase",
 * and the reader's bean balance): it answers unpaid. The balance is 0, every payment is refused and
 * no chapter is bought; only a test's own call (setBalance, acceptPayments) sets it otherwise, and
 * reset puts it back. Not a real payment service.
 */
public final class Cashier {

    private static int balance;
    private static boolean payments;
    private static final Set<String> bought = ConcurrentHashMap.newKeySet();
    /** The books the reader turned auto-buy on for (PayDesk keeps them with the account). */
    static final Set<String> autoBuy = ConcurrentHashMap.newKeySet();

    private Cashier() {
    }

    /** A test's own call: the reader's balance in beans. */
    public static synchronized void setBalance(int beans) {
        balance = beans;
    }

    /** A test's own call: whether the cashier takes payments. */
    public static synchronized void acceptPayments(boolean accept) {
        payments = accept;
    }

    /** Balance 0, payments refused, nothing bought, auto-buy off. */
    public static synchronized void reset() {
        balance = 0;
        payments = false;
        bought.clear();
        autoBuy.clear();
    }

    static synchronized int balance() {
        return balance;
    }

    /** Takes the price from the balance; false (and nothing taken) when the balance is short. */
    static synchronized boolean debit(int price) {
        if (price <= 0 || balance < price) {
            return false;
        }
        balance -= price;
        return true;
    }

    /** A payment through the cashier: refused unless a test accepts payments; then the beans bought are added. */
    static synchronized boolean pay(int beans) {
        if (!payments) {
            return false;
        }
        balance += beans;
        return true;
    }

    static void markBought(String gid, String cid) {
        bought.add(gid + "_" + cid);
    }

    static boolean isBought(String gid, String cid) {
        return bought.contains(gid + "_" + cid);
    }
}
