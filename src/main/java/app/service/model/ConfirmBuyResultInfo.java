/*
 * Filled by ConfirmBuyTask.parse; status is an empty string when the answer lacks it.
 */
package app.service.model;

/** The answer of "confirmbuy": status "1" when the order was paid from the balance. */
public class ConfirmBuyResultInfo {
    public String status;
}
