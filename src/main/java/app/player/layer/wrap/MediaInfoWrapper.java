/*
 * Reads the id and name of a wrapped MediaInfo, giving null for both when no MediaInfo is held,
 * including when the constructor received null.
 */
package app.player.layer.wrap;

import app.core.video.extend.source.model.bean.MediaInfo;

public class MediaInfoWrapper {
    public MediaInfo model;

    public String getId() {
        MediaInfo mediaInfo = this.model;
        if (mediaInfo != null) {
            return mediaInfo.id;
        }
        return null;
    }

    public String getName() {
        MediaInfo mediaInfo = this.model;
        if (mediaInfo != null) {
            return mediaInfo.name;
        }
        return null;
    }

    public MediaInfoWrapper(MediaInfo mediaInfo) {
        this.model = mediaInfo;
    }
}
