/*
 * Gives read access to a PlayInfo's data, description, title, extra and source, each null when no
 * PlayInfo is held, and lets its select list be set from ElementWrappers. The no-argument
 * constructor supplies a fresh PlayInfo, and the other constructor wraps the given one, which may
 * be null.
 */
package app.player.layer.wrap;

import app.core.video.extend.source.model.bean.MediaInfo;
import lib.media.video.series.data.model.bean.PlayInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayInfoWrapper {
    public PlayInfo model;

    public PlayInfoWrapper() {
        this.model = new PlayInfo();
    }

    public Object getData() {
        PlayInfo playInfo = this.model;
        if (playInfo != null) {
            return playInfo.data;
        }
        return null;
    }

    public String getDescription() {
        PlayInfo playInfo = this.model;
        if (playInfo != null) {
            return playInfo.description;
        }
        return null;
    }

    public MediaInfoWrapper getSource() {
        PlayInfo playInfo = this.model;
        if (playInfo == null) {
            return null;
        }
        // The source is wrapped anew on every call, so each call returns a new MediaInfoWrapper
        // around the same MediaInfo.
        MediaInfo source = playInfo.source;
        if (source != null) {
            return new MediaInfoWrapper(source);
        }
        return null;
    }

    public String getTitle() {
        PlayInfo playInfo = this.model;
        if (playInfo != null) {
            return playInfo.title;
        }
        return null;
    }

    public void setSelectList(List<ElementWrapper> list) {
        // The list is rebuilt in order from each wrapper's model and replaces selectList entirely;
        // with no PlayInfo the call does nothing. For example, two wrappers give a two-item list
        // of their PlayElements.
        if (this.model != null) {
            ArrayList arrayList = new ArrayList();
            for (ElementWrapper elementWrapper : list) {
                arrayList.add(elementWrapper.model);
            }
            this.model.selectList = arrayList;
        }
    }

    public PlayInfoWrapper(PlayInfo playInfo) {
        this.model = playInfo;
    }

    /** The video's media (its id and name); null without one. */
    public MediaInfoWrapper getMediaInfo() {
        return getSource();
    }

    /** What the video's ad carries along; null with none. */
    public Object getExtra() {
        return model == null ? null : model.extra;
    }
}
