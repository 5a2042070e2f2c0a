/*
 * Holds the cashier order that a balance charge pays; it carries nothing else.
 */
package reader.core.lib.common.model.charge;

import reader.core.lib.common.model.PurchaseOrder;

/** A charge of the reader's balance: the cashier order it pays. */
public class ChargeRequest {
    public PurchaseOrder order;
}
