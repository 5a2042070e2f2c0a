package app.core.video.player.event;

import java.util.ArrayList;
import java.util.List;

/** An event of the video player's layers: its action and arguments. */
public class LayerEventListener {
    public final String action;
    public final List<Object> args = new ArrayList<>();

    public LayerEventListener(String action) {
        this.action = action;
    }
}
