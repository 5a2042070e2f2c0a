package impl.client.novel.func.events;

/** Posted when the reader goes to the background. */
public class ReaderPauseEvent {
}
