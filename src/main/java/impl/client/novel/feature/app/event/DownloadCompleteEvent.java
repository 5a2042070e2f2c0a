package impl.client.novel.feature.app.event;

/** Posted when a book's download has finished while the reader runs. */
public class DownloadCompleteEvent {
}
