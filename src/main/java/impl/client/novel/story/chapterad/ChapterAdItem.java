/*
 * Plain slot bean; type defaults to the empty string instead of null.
 */
package impl.client.novel.story.chapterad;

/**
 * One ad slot of a chapter or page: the ad's id, where it stands, its kind ("content": between
 * pages) and how many pages apart.
 */
public class ChapterAdItem {
    public String adId;
    public int position;
    public String type = "";
    public int interval;
}
