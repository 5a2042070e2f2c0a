package impl.client.novel.func.events;

/** Posted when the reader comes back on screen. */
public class ReaderResumeEvent {
}
