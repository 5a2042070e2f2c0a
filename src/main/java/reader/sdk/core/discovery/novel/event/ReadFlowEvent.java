package reader.sdk.core.discovery.novel.event;

/** The reading time has been uploaded: the shelf's reward state may have changed. */
public class ReadFlowEvent {
}
