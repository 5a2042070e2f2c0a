/*
 * Plain mutable holder; both positions start at 0, and nothing here keeps them in order.
 */
package video.history;

/** What a player plays: its URL and where it stands (current and buffered position, in seconds). */
public class PlaybackInfo {
    public String videoUrl;
    public int currentPosition;
    public int bufferPosition;
}
