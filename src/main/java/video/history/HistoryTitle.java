/*
 * Plain holder for one history title's text, null until set.
 */
package video.history;

public class HistoryTitle {

    public String text;

}
