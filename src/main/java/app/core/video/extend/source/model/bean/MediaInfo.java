/*
 * Carries a video's identity, play position and length as plain text fields for the play history
 * and the player.
 */
package app.core.video.extend.source.model.bean;

/**
 * A video's media: its id and name (the title), the ids the play history keeps (video, source),
 * where it was played to (time and position, in ms as text) and its length and duration.
 */
public class MediaInfo {
    public String id;
    public String name;
    public String videoId;
    public String sourceId;
    public String time;
    public String position;
    public String length;
    public String duration;
    /** The icon of the ad the video belongs to. */
    public String iconUrl;

    /**
     * Returns name; there is no separate title field.
     */
    public String getTitle() {
        return name;
    }

    public String getLength() {
        return length;
    }

    /**
     * Sets duration only; length, which getLength returns, is left unchanged.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }
}
