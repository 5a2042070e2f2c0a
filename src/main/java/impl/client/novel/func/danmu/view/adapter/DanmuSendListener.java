/*
 * Keeps only the most recent sent text, replacing the previous one on each send.
 */
package impl.client.novel.func.danmu.view.adapter;

/** Hears what the danmu send box sends: the text; nothing in the build sends any. */
public class DanmuSendListener {
    public String lastSent;

    public void onSend(String text) {
        lastSent = text;
    }
}
