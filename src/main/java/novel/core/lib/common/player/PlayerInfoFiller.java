/*
 * Adds the player's state to an existing JSON object under "player", replacing any value already
 * there. The conversion is delegated to PlayerInfoAdapter.
 */
package novel.core.lib.common.player;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts a player's state into a JSON object already made. */
public class PlayerInfoFiller {
    public final PlayerInfo info;

    public PlayerInfoFiller(PlayerInfo info) {
        this.info = info;
    }

    public void fill(JSONObject json) {
        try {
            json.put("player", new PlayerInfoAdapter(info).toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
