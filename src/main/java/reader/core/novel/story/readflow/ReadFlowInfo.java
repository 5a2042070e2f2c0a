/*
 * Per-user read-flow settings kept by ReadFlowManager. maxReadTime is raised by getReadFlowInfo.
 * Each readHistory entry's "readtime" is a threshold checked by shouldUploadNow.
 */
package reader.core.novel.story.readflow;

import app.novel.reader.model.NovelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReadFlowInfo {
    public String bookId;
    public int maxReadTime;
    public String type;
    public int weekReadHistory;
    public JSONArray readHistory;
    public int rewardFlag;
    public JSONObject extra;
    public String gid;
    public String userId;
    public String schema;
    public NovelInfo novelInfo;
    public String lastUpdateTime;
}
