/*
 * A mutable bean: all fields are public and null until set, and the getters return them unchanged.
 */
package lib.media.video.series.data.model.bean;

import java.util.List;

import app.core.video.extend.source.model.bean.MediaInfo;

/** A video to play: its title, description, data, media (source), category and item id, and its select list. */
public class PlayInfo {
    /**
     * Untyped, so callers must know what they stored here.
     */
    public Object data;
    public String description;
    public String title;
    public MediaInfo source;
    public String category;
    public String itemId;
    public List<PlayElement> selectList;
    /** What the video's ad carries along (its app download, for the end frame); null with none. */
    public Object extra;

    /**
     * Returns the same object as the source field.
     */
    public MediaInfo getMedia() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getItemId() {
        return itemId;
    }
}
