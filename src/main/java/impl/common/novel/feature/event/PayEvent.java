package impl.common.novel.feature.event;

/** A payment (a charge of the balance) ended. */
public class PayEvent {
}
