/*
 * Plain bean of an activity's reading-time numbers, image texts, acts array and command; all
 * fields start as zero or null.
 */
package impl.client.novel.story.readtime;

import org.json.JSONArray;

/**
 * A reading-time activity: the week's reading time, what may be exchanged, its pictures, acts and
 * command; nothing in the build fills it.
 */
public class ReadTimeActivity {
    public int weekReadTime;
    public int maxExchangedReadTime;
    public String congratBg;
    public String carnivalBg;
    public String defaultImg;
    public JSONArray acts;
    public String cmd;
}
