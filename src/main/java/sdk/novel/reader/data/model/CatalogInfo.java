/*
 * Converts a catalog between JSON and fields. toJson writes the same keys fromJson reads, with
 * booleans as 0 or 1, so a catalog read from the server can be written to the file and read back.
 */
package sdk.novel.reader.data.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalog as the content server's "catalog" action answers it (and as the catalog file
 * keeps it): the book, whether the answer replaces the whole catalog, its package version and mod,
 * when it was updated, and its chapters.
 */
public class CatalogInfo {
    public String gid;
    public boolean updateAll;
    public boolean hasMod;
    public String modId;
    public String packageVersion;
    public long updateTime;
    public List<CatalogItem> items = new ArrayList<>();

    public static CatalogInfo fromJson(JSONObject json) {
        if (json == null) {
            // A missing catalog object gives null, which ChapterInfo.fromJson depends on when a
            // reply has no catalog.
            return null;
        }
        CatalogInfo info = new CatalogInfo();
        info.gid = json.optString("gid");
        // Only the value 1 sets these flags; a missing key reads as 0 and so as false.
        info.updateAll = json.optInt("update_all") == 1;
        info.hasMod = json.optInt("has_mod") == 1;
        info.modId = json.optString("mod_id");
        info.packageVersion = json.optString("package_version");
        info.updateTime = json.optLong("update_time");
        JSONArray items = json.optJSONArray("items");
        // A missing items array leaves the list empty, and entries that are not objects are
        // skipped.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                info.items.add(CatalogItem.fromJson(item));
            }
        }
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (CatalogItem item : items) {
            array.put(item.toJson());
        }
        try {
            json.put("gid", gid).put("update_all", updateAll ? 1 : 0).put("has_mod", hasMod ? 1 : 0)
                    .put("mod_id", modId).put("package_version", packageVersion).put("update_time", updateTime)
                    .put("items", array);
        } catch (org.json.JSONException e) {
            // The JSONException is only printed, so the caller gets whatever keys were put before
            // it.
            e.printStackTrace();
        }
        return json;
    }

    public String getGid() { return gid; }
    /**
     * PreloadReadCallback sets this after merging.
     */
    public void setGid(String gid) { this.gid = gid; }
    public boolean isUpdateAll() { return updateAll; }
    public boolean hasMod() { return hasMod; }
    public String getModId() { return modId; }
    public String getPackageVersion() { return packageVersion; }
    public long getUpdateTime() { return updateTime; }
    public List<CatalogItem> getItems() { return items; }
}
