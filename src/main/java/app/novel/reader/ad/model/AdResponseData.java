/*
 * Gson reads the whole answer JSON into this; sections stays null when the answer has none.
 */
package app.novel.reader.ad.model;

import java.io.Serializable;
import java.util.List;

/** The "data" of an ad list answer: its sections of ad blocks. */
public class AdResponseData implements Serializable {
    public List<DetailSection> sections;
}
