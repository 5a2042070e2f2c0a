package impl.client.novel.feature.app.pay;

/** The pay guide waiting to show in the reader; [pay] sets it. */
public class PayGuideState {
    public static Object sPending;
}
