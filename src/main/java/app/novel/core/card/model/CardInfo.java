package app.novel.core.card.model;

import java.io.Serializable;

/** An ad's card, kept with the ad; nothing reads its content yet. */
public class CardInfo implements Serializable {
}
