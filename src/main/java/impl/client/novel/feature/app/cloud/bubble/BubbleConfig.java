/*
 * Plain holder: show starts false and time starts at 0 until set.
 */
package impl.client.novel.feature.app.cloud.bubble;

/** Whether the read-record bubble shows, and the reading time (seconds) it tells. */
public class BubbleConfig {
    public boolean show;
    public int time;
}
