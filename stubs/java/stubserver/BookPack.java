package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The content server's book download, /boxnovel/download?gid=N&cids=a|b (every chapter without
 * cids), in the form the SDK's ChapterDownloader reads: the book's "catalog" (as the "catalog"
 * action gives it) and its "chapters", each as the "content" action answers a chapter: status_code
 * 100 with its content; 101 for a paid chapter (billing answers unpaid, so none is bought), with no
 * content; 104 for one the server has no text for.
 */
final class BookPack {
    private BookPack() {
    }

    static JsonObject pack(JsonObject book, String cids) {
        List<String> asked = cids == null || cids.isEmpty() ? null : Arrays.asList(cids.split("\\|"));
        JsonObject catalog = new JsonObject();
        catalog.addProperty("gid", book.get("gid").getAsString());
        catalog.addProperty("update_all", 1);
        catalog.addProperty("package_version", "1");
        catalog.addProperty("update_time", System.currentTimeMillis() / 1000);
        JsonArray items = new JsonArray();
        JsonArray chapters = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            String cid = chapter.get("cid").getAsString();
            boolean free = chapter.get("free").getAsInt() == 1;
            JsonObject item = new JsonObject();
            item.addProperty("cid", cid);
            item.addProperty("title", chapter.get("title").getAsString());
            item.addProperty("free_type", free ? 1 : 2);
            item.addProperty("pay_state", free ? "1" : "0");
            item.addProperty("pay_info", free ? "" : chapter.get("price").getAsString());
            item.addProperty("group_info", chapter.get("group").getAsString());
            items.add(item);
            if (asked == null || asked.contains(cid)) {
                JsonObject content = new JsonObject();
                content.addProperty("cid", cid);
                content.addProperty("status_code", !free ? 101 : chapter.has("text") ? 100 : 104);
                if (free && chapter.has("text")) content.addProperty("content", chapter.get("text").getAsString());
                chapters.add(content);
            }
        }
        catalog.add("items", items);
        JsonObject pack = new JsonObject();
        pack.addProperty("gid", book.get("gid").getAsString());
        pack.add("catalog", catalog);
        pack.add("chapters", chapters);
        return pack;
    }
}
