package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the novel SDK's ad network (NovelServer hands it its parts), not the real one: the
 * house ads of stubs/data/novel/ads.json, each filling the slots it names, and no fill for every
 * other slot. The actions: "adlist" (slot "adlist": the reader's inner ad, with the pages between
 * ad pages, "interval"; an ad that names "books" fills only their ad lists, the request's "id", and may have its own "interval"), "rewardad" (slot: the request's extra_info.page_type, else "rewardad"; a reward video: its film, its
 * length "seconds", when it may be closed "closable_after", its end card),
 * "piratedad" (slot "piratedad") and "adfree" (never bought: the purchase is refused). An ad's
 * picture and video are the video server's files; its landing page is /boxnovel/ad?id=ID (with "detail", its detail page too: &page=detail), and
 * /boxnovel/adtrack?id=ID&ev=show|click counts its shows and clicks.
 */
final class AdCenter {

    private final JsonObject config;
    private final Map<String, Integer> tracked = new ConcurrentHashMap<>();

    AdCenter(File dataDir) throws IOException {
        config = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "ads.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The answer's data for an ad action (base: this server's address, ending in "/"); null when the type is no ad action. */
    JsonObject answer(String type, String data, String base) {
        JsonObject request = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if ("adfree".equals(type)) {
            answer.addProperty("bought", false);
        } else if ("adlist".equals(type) || "piratedad".equals(type)) {
            JsonObject ad = find(type, request.has("id") ? request.get("id").getAsString() : null);
            answer.addProperty("status", ad == null ? 0 : 1);
            if (ad != null && "adlist".equals(type)) {
                answer.addProperty("frequency", (ad.has("interval") ? ad : config).get("interval").getAsInt());
                answer.addProperty("frequency_type", "content");
                answer.addProperty("source_type", "house");
                JsonObject block = new JsonObject();
                block.add("items", single(item(ad, base)));
                JsonObject section = new JsonObject();
                section.add("blocks", single(block));
                answer.add("sections", single(section));
            } else if (ad != null) {
                answer.add("banners", single(item(ad, base)));
            }
        } else if ("rewardad".equals(type)) {
            JsonObject extra = request.has("extra_info") ? request.getAsJsonObject("extra_info") : null;
            JsonObject ad = find(extra != null && extra.has("page_type") ? extra.get("page_type").getAsString() : type, null);
            if (ad != null) {
                JsonObject reward = new JsonObject();
                reward.addProperty("title", ad.get("title").getAsString());
                reward.addProperty("iconUrl", base + ad.get("image").getAsString());
                reward.addProperty("jumpUrl", base + "boxnovel/ad?id=" + ad.get("id").getAsString());
                JsonObject video = new JsonObject();
                video.addProperty("url", base + ad.get("video").getAsString());
                video.addProperty("video_type", 1);
                reward.add("videoInfo", video);
                // the reward video: its film (length in seconds), when it may be closed, its end card
                String id = ad.get("id").getAsString();
                reward.addProperty("adId", id);
                reward.addProperty("action", "check");
                reward.addProperty("imageUrl", base + ad.get("image").getAsString());
                reward.addProperty("description", ad.get("text").getAsString());
                reward.addProperty("buttonText", "查看详情");
                reward.addProperty("detailUrl", base + "boxnovel/ad?id=" + id);
                reward.add("showUrls", single(new com.google.gson.JsonPrimitive(base + "boxnovel/adtrack?id=" + id + "&ev=show")));
                reward.add("clickUrls", single(new com.google.gson.JsonPrimitive(base + "boxnovel/adtrack?id=" + id + "&ev=click")));
                JsonObject playback = new JsonObject();
                playback.addProperty("url", base + ad.get("video").getAsString());
                playback.addProperty("duration", String.valueOf(ad.get("seconds").getAsInt()));
                playback.addProperty("orientation", 1);
                reward.add("playbackData", playback);
                JsonObject display = new JsonObject();
                display.addProperty("maxDuration", ad.get("seconds").getAsInt());
                display.addProperty("rewardSetting", ad.get("closable_after").getAsInt());
                reward.add("displayConfig", display);
                JsonObject endFrame = new JsonObject();
                endFrame.addProperty("layoutType", 1);
                reward.add("endFrame", endFrame);
                answer.add("ad", reward);
            }
        } else {
            return null;
        }
        return answer;
    }

    /** The landing page's title and body of the ad; null for an unknown ad. */
    String[] landing(String id) {
        JsonObject ad = byId(id);
        return ad == null ? null : new String[]{ad.get("title").getAsString(), "<p>" + ad.get("text").getAsString() + "</p>"};
    }

    /** Counts a show or click of the ad; false for an unknown ad. */
    boolean track(String id, String event) {
        if (byId(id) == null) {
            return false;
        }
        tracked.merge(id + ":" + event, 1, Integer::sum);
        return true;
    }

    /** The first ad filling the slot for that book (null: any book). */
    private JsonObject find(String slot, String book) {
        for (JsonElement e : config.getAsJsonArray("ads")) {
            JsonArray books = e.getAsJsonObject().getAsJsonArray("books");
            if (books != null && (book == null || !books.contains(new com.google.gson.JsonPrimitive(book)))) continue;
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("slots")) {
                if (s.getAsString().equals(slot)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(String id) {
        for (JsonElement e : config.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The ad as the SDK's ad models read it, its files and pages at this server. */
    private static JsonObject item(JsonObject ad, String base) {
        String id = ad.get("id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", ad.get("type").getAsString());
        item.addProperty("title", ad.get("title").getAsString());
        item.add("image_urls", single(new com.google.gson.JsonPrimitive(base + ad.get("image").getAsString())));
        item.addProperty("video_url", base + ad.get("video").getAsString());
        item.addProperty("ad_url", base + "boxnovel/ad?id=" + id);
        if (ad.has("detail") && ad.get("detail").getAsBoolean()) {
            item.addProperty("detail_url", base + "boxnovel/ad?id=" + id + "&page=detail");
        }
        item.add("show_urls", single(new com.google.gson.JsonPrimitive(base + "boxnovel/adtrack?id=" + id + "&ev=show")));
        item.add("click_urls", single(new com.google.gson.JsonPrimitive(base + "boxnovel/adtrack?id=" + id + "&ev=click")));
        return item;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
