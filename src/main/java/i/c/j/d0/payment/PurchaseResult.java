/*
 * Empty class passed to NetRequest.post as the type into which the purchase reply is parsed.
 */
package i.c.j.d0.payment;

public class PurchaseResult {
}
