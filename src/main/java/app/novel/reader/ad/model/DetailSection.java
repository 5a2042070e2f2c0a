/*
 * Gson model of one section; blocks stays null when the answer has none.
 */
package app.novel.reader.ad.model;

import java.io.Serializable;
import java.util.List;

/** One section of an ad list answer: its blocks. */
public class DetailSection implements Serializable {
    public List<DetailBlock> blocks;
}
