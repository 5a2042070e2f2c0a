/*
 * A mutable record with a single field for the video type.
 */
package internal.core.novel.video.info;

/** What the video's extra log tells of it: its type. */
public class VideoInfo {
    public String videoType;
}
