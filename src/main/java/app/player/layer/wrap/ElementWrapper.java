/*
 * Wraps a PlayElement so its title and subtitle can be set. The no-argument constructor supplies a
 * fresh element, and the setters do nothing when the wrapped element is null.
 */
package app.player.layer.wrap;

import lib.media.video.series.data.model.bean.PlayElement;

public class ElementWrapper {
    public PlayElement model;

    public ElementWrapper() {
        this.model = new PlayElement();
    }

    public void setSubtitle(String str) {
        PlayElement playElement = this.model;
        if (playElement != null) {
            playElement.subtitle = str;
        }
    }

    public void setTitle(String str) {
        PlayElement playElement = this.model;
        if (playElement != null) {
            playElement.title = str;
        }
    }

    public ElementWrapper(PlayElement playElement) {
        this.model = playElement;
    }
}
