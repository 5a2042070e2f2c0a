/*
 * A single-method supplier of the device id string; the implementation is supplied from outside.
 */
package lib.box.account.identity.device.uid;

/** Supplies the device's CUID. */
public interface UidProvider {
    String getUid();
}
