package reader.core.novel.story.readflow;

/**
 * Server reply to a read-time sync; status "1" means success.
 */
public class ReadFlowWeekResult {
    public int weekReadTime;
    public String status;
    public String lastUpdateTime;
}
