/*
 * Wraps any payload in one final field, so receivers must check its type before use.
 */
package sdk.core.novel.event;

/** An event of the SDK's bus carrying data to the views that wait for it, such as a chapter's comments. */
public class NovelEvent {
    public final Object data;

    public NovelEvent(Object data) {
        this.data = data;
    }
}
