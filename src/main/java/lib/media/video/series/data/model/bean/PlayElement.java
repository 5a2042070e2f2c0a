/*
 * Plain public fields, null until set.
 */
package lib.media.video.series.data.model.bean;

/** One entry of a video's select list (an episode): its title and subtitle. */
public class PlayElement {
    public String title;
    public String subtitle;
}
