/*
 * Three static names point at one VipStatus object, so a change made through any of them shows
 * through all of them.
 */
package app.core;

/** Holds the one VipStatus that the bookfree answer updates and statistics read. */
public final class VipInfoHolder {
    public static final VipStatus status = new VipStatus();
    /** The same status, as the reader's statistics read it. */
    public static final VipStatus vipStatus = status;
    /** The same status, as the no-ad dialog reads it. */
    public static final VipStatus instance = status;

    private VipInfoHolder() {
    }
}
