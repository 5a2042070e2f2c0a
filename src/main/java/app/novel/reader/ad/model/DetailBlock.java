/*
 * Plain Gson model of one block; items and tag stay null when the answer leaves them out.
 */
package app.novel.reader.ad.model;

import java.io.Serializable;
import java.util.List;

/** One block of an ad list answer: its ads. */
public class DetailBlock implements Serializable {
    public List<DetailItem> items;
    /** The block's name, as its toast names it. */
    public String tag;
}
