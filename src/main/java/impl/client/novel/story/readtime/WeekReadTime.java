/*
 * Bean that holds one integer of seconds, zero by default.
 */
package impl.client.novel.story.readtime;

/** The week's reading time (seconds). */
public class WeekReadTime {
    public int readTime;
}
