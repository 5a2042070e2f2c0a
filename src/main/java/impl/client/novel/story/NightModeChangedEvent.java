package impl.client.novel.story;

/** Posted when the reader switched between day and night. */
public class NightModeChangedEvent {
}
