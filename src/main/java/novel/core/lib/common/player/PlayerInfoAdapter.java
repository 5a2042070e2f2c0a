/*
 * Wraps a PlayerInfo and writes its four fields into a new JSONObject on every toJson call;
 * PlayerInfoFiller nests that object in a larger one.
 */
package novel.core.lib.common.player;

import org.json.JSONException;
import org.json.JSONObject;

/** A player's state as the JSON a bridge answer carries. */
public class PlayerInfoAdapter {
    public final PlayerInfo info;

    public PlayerInfoAdapter(PlayerInfo info) {
        this.info = info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The keys are constants, so put cannot fail for a null name; a null id or url removes
            // its key instead of storing null.
            json.put("id", info.id).put("url", info.url).put("position", info.position).put("duration", info.duration);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked so toJson needs no throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
