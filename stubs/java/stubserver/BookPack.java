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
 * 100 with its content; 101 for a paid chapter not bought (PayDesk: billing answers unpaid), with no
 * content; 104 for one the server has no text for.
 */
final class BookPack {
    private BookPack() {
    }

    static JsonObject pack(JsonObject book, JsonObject catalog, String cids) {
        List<String> asked = cids == null || cids.isEmpty() ? null : Arrays.asList(cids.split("\\|"));
        JsonArray chapters = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            String cid = chapter.get("cid").getAsString();
            if (asked == null || asked.contains(cid)) {
                boolean readable = PayDesk.readable(book, chapter);
                JsonObject content = new JsonObject();
                content.addProperty("cid", cid);
                content.addProperty("status_code", !readable ? 101 : chapter.has("text") ? 100 : 104);
                if (readable && chapter.has("text")) content.addProperty("content", chapter.get("text").getAsString());
                chapters.add(content);
            }
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("gid", book.get("gid").getAsString());
        pack.add("catalog", catalog);
        pack.add("chapters", chapters);
        return pack;
    }
}
