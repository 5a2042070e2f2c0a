package reader.sdk.core.discovery.novel.event;

/** The shelf has been synchronised with the server. */
public class SyncCompleteEvent {
}
