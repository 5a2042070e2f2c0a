package app.core;

/** Holds the one VipStatus that the bookfree answer updates and statistics read. */
public final class VipInfoHolder {
    public static final VipStatus status = new VipStatus();

    private VipInfoHolder() {
    }
}
