package impl.common.novel.feature.event;

/** A purchase of chapters ended (the balance or what is bought changed). */
public class BuyEvent {
}
