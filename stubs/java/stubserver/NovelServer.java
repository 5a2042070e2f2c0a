package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the novel SDK's content server (its book store pages under /boxnovel), from the books
 * in stubs/data/novel/books.json. VideoServer serves it beside the video API, on the same port; the
 * SDK's address setting (novelsdk.core.base.util.net.env.NovelNavigator.SERVER_URL_PROPERTY) points
 * at that server. Also answers the SDK's actions (/boxnovel/action?type=...): "bookfree" tells, per book,
 * whether it is free for now or in a 7-day free (fields of books.json); VIP is always off, as billing
 * answers unpaid; "chapterscomment" gives a chapter's comment count and text, and /boxnovel/comment?id=gid_cid
 * is the chapter's comment page, ?id=gid the book's (comments of stubs/data/novel/comments.json). Serves the plain web
 * pages the light browser opens: the book detail (/detail, the book of the query's gid or of its data's), the
 * membership page (/pay, which sells nothing: billing answers unpaid) and the share command page
 * (/boxnovel/command); each asks the JS bridge for the font scale. The reader's content actions
 * "catalog", "content" and "resource" answer from each book's "chapters" in books.json. The
 * reading-time activity (RewardCenter): "readtimesync", the "bookfree" answer's act2018 block and
 * the reward page /boxnovel/reward. The ad network (AdCenter): the ad actions, the ad landing page
 * /boxnovel/ad and its tracking links /boxnovel/adtrack. The pay actions ("pay", "confirmbuy",
 * "buychapter", "buybook", "singlebuyinfo", "batchbuyinfo", "beanbuy", "polymercashierpurchase") are
 * PayDesk's, over the Cashier stand-in, which answers unpaid. A book's download: /boxnovel/download
 * (BookPack). Not the real server.
 */
public final class NovelServer {

    private final List<JsonObject> books = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final RewardCenter rewards;
    private final AdCenter ads;
    private final PayDesk payDesk;

    private NovelServer(File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "books.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            books.add(e.getAsJsonObject());
        }
        String threads = new String(Files.readAllBytes(new File(dataDir, "comments.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(threads).getAsJsonArray()) {
            comments.add(e.getAsJsonObject());
        }
        rewards = new RewardCenter(dataDir);
        ads = new AdCenter(dataDir);
        payDesk = new PayDesk(books);
    }

    /** Adds the novel content API to a running server. */
    public static void register(HttpServer server, File dataDir) throws IOException {
        NovelServer novel = new NovelServer(dataDir);
        server.createContext("/boxnovel/", novel::handle);
        server.createContext("/detail", novel::sendDetail);
        server.createContext("/pay", exchange -> sendWebPage(exchange, "会员", "<p>会员暂不可开通</p>"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/boxnovel/".length());
        switch (page) {
            case "recommend":
            case "homepage":
                sendPage(exchange, "推荐", books);
                return;
            case "action":
                answerAction(exchange);
                return;
            case "command":
                sendWebPage(exchange, "口令", "<p id=\"command\"></p><script>function onCommand(c){"
                        + "document.getElementById('command').textContent=c;}</script>");
                return;
            case "ad": {
                String[] landing = ads.landing(VideoServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("id"));
                sendWebPage(exchange, landing == null ? "广告" : landing[0], landing == null ? "<p>没有这条广告</p>" : landing[1]);
                return;
            }
            case "adtrack": {
                Map<String, String> track = VideoServer.parseQuery(exchange.getRequestURI().getRawQuery());
                boolean known = ads.track(track.get("id"), track.get("ev"));
                send(exchange, known ? 200 : 404, "text/plain", known ? "ok" : "no such ad");
                return;
            }
            case "reward":
                sendWebPage(exchange, "阅读奖励", rewards.page(VideoServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("claim")));
                return;
            case "comment":
                sendComments(exchange, VideoServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("id"));
                return;
            case "download": {
                Map<String, String> query = VideoServer.parseQuery(exchange.getRequestURI().getRawQuery());
                for (JsonObject book : books) {
                    if (book.get("gid").getAsString().equals(query.get("gid"))) {
                        send(exchange, 200, "application/json; charset=utf-8", BookPack.pack(book, catalog(book), query.get("cids")).toString());
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "no such book");
                return;
            }
            case "male":
            case "female": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject book : books) {
                    if (page.equals(book.get("gender").getAsString())) found.add(book);
                }
                sendPage(exchange, "male".equals(page) ? "男生" : "女生", found);
                return;
            }
            default:
                send(exchange, 404, "text/plain", "no such page");
        }
    }

    /** An action's answer: {"errno":0,"data":{...}}; an unknown action or book gives a non-zero errno. */
    private void answerAction(HttpExchange exchange) throws IOException {
        Map<String, String> query = VideoServer.parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        String type = query.get("type");
        if (("catalog".equals(type) || "content".equals(type) || "resource".equals(type)) && query.containsKey("data")) {
            answerContent(exchange, type, JsonParser.parseString(query.get("data")).getAsJsonObject());
            return;
        }
        if (PayDesk.ACTIONS.contains(type) && query.containsKey("data")) {
            JsonObject data = payDesk.answer(type, JsonParser.parseString(query.get("data")).getAsJsonObject());
            answer.addProperty("errno", data == null ? 1 : 0);
            if (data == null) answer.addProperty("errmsg", "refused");
            else answer.add("data", data);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            return;
        }
        if ("chapterscomment".equals(query.get("type")) && query.containsKey("data")) {
            answerComments(exchange, JsonParser.parseString(query.get("data")).getAsJsonObject());
            return;
        }
        if ("readtimesync".equals(query.get("type")) && query.containsKey("data")) {
            JsonObject data = new JsonObject();
            data.add("novel", rewards.sync(query.get("data")));
            answer.addProperty("errno", 0);
            answer.add("data", data);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            return;
        }
        JsonObject adData = ads.answer(type, query.get("data"), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        if (adData != null) {
            answer.addProperty("errno", 0);
            answer.add("data", adData);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            return;
        }
        JsonObject book = null;
        if ("bookfree".equals(query.get("type")) && query.containsKey("data")) {
            String gid = JsonParser.parseString(query.get("data")).getAsJsonObject().get("gid").getAsString();
            for (JsonObject b : books) {
                if (gid.equals(b.get("gid").getAsString())) book = b;
            }
        }
        if (book == null) {
            answer.addProperty("errno", 1);
            answer.addProperty("errmsg", "no such book or action");
        } else {
            answer.addProperty("errno", 0);
            JsonObject data = new JsonObject();
            JsonObject novel = bookFree(book);
            novel.add("act2018", rewards.act("http://" + exchange.getRequestHeaders().getFirst("Host")));
            data.add("novel", novel);
            answer.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    /**
     * The reader's content actions, for the book of the data's gid (an unknown book: errno 1):
     * "catalog" gives the book's chapters (a paid one, "free": 0 in books.json, has free_type 2 and
     * pay_state "0", as billing answers unpaid); "content" gives the chapter of the data's cid with
     * status_code 100 and its text, a paid chapter status_code 101 with its price in buy_info and no
     * text, an unknown chapter (or a free one without text in books.json: listed, but not on the server)
     * status_code 104 (with the book's auto-buy on, PayDesk buys a paid one the balance covers, and the
     * answer carries the catalog); "resource" gives no pictures.
     */
    private void answerContent(HttpExchange exchange, String type, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject book = null;
        for (JsonObject b : books) {
            if (request.has("gid") && request.get("gid").getAsString().equals(b.get("gid").getAsString())) book = b;
        }
        if (book == null || !book.has("chapters")) {
            answer.addProperty("errno", 1);
            answer.addProperty("errmsg", "no such book");
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            return;
        }
        JsonObject data = new JsonObject();
        if ("catalog".equals(type)) {
            data.add("catalog", catalog(book));
        } else if ("content".equals(type)) {
            JsonObject chapter = null;
            for (JsonElement e : book.getAsJsonArray("chapters")) {
                if (request.has("cid") && request.get("cid").getAsString().equals(e.getAsJsonObject().get("cid").getAsString())) {
                    chapter = e.getAsJsonObject();
                }
            }
            if (chapter == null || chapter.get("free").getAsInt() == 1 && !chapter.has("text")) {
                data.addProperty("status_code", 104);
            } else {
                boolean free = PayDesk.readable(book, chapter) || payDesk.autoBuy(book, chapter);
                data.addProperty("status_code", free ? 100 : 101);
                data.addProperty("chapter_id", chapter.get("cid").getAsString());
                data.addProperty("title", chapter.get("title").getAsString());
                data.addProperty("content", free ? chapter.get("text").getAsString() : "");
                data.addProperty("is_cdn", false);
                if (!free) {
                    data.add("buy_info", payDesk.buyInfo(book, chapter));
                    data.addProperty("show_autobuy_setting", 1);
                }
            }
            if (payDesk.autoBuys(book)) data.add("catalog", catalog(book));
        } else {
            data.add("items", new com.google.gson.JsonArray());
        }
        answer.addProperty("errno", 0);
        answer.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    /** The book's catalog: its chapters, a paid one (free 0) with free_type 2 and pay_state "0" until bought. */
    private static JsonObject catalog(JsonObject book) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("gid", book.get("gid").getAsString());
        catalog.addProperty("update_all", 1);
        catalog.addProperty("has_mod", 0);
        catalog.addProperty("package_version", "1");
        catalog.addProperty("update_time", System.currentTimeMillis() / 1000);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            boolean free = PayDesk.readable(book, chapter);
            JsonObject item = new JsonObject();
            item.addProperty("cid", chapter.get("cid").getAsString());
            item.addProperty("title", chapter.get("title").getAsString());
            item.addProperty("url", "/boxnovel/chapter?gid=" + book.get("gid").getAsString() + "&cid=" + chapter.get("cid").getAsString());
            item.addProperty("free_type", PayDesk.isFree(chapter) ? 1 : 2);
            item.addProperty("pay_state", free ? "1" : "0");
            item.addProperty("pay_info", free ? "" : chapter.get("price").getAsString());
            item.addProperty("group_info", chapter.get("group").getAsString());
            items.add(item);
        }
        catalog.add("items", items);
        return catalog;
    }

    /** One book's free state; end times are in seconds, counted from now. */
    private static JsonObject bookFree(JsonObject book) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject novel = new JsonObject();
        JsonObject free = new JsonObject();
        boolean freeForNow = book.has("free_for_now_hours");
        free.addProperty("is_free_for_now", freeForNow);
        free.addProperty("end_time", freeForNow ? String.valueOf(now + book.get("free_for_now_hours").getAsLong() * 3600) : "");
        novel.add("bookfree", free);
        if (book.has("seven_days_free_days")) {
            JsonObject seven = new JsonObject();
            seven.addProperty("in_7days_free", true);
            seven.addProperty("seven_days_end_time", now + book.get("seven_days_free_days").getAsLong() * 86400);
            seven.addProperty("txt_profix", "7天免费");
            seven.addProperty("toast", "本书7天内免费阅读");
            novel.add("7daysfree", seven);
        }
        JsonObject vip = new JsonObject();
        vip.addProperty("isVip", "0");
        novel.add("membershipplus", vip);
        return novel;
    }

    /**
     * "chapterscomment": a chapter's comment thread, its id ("gid_cid"), how many comments it holds and
     * its text for a chapter without any; a book not in books.json gets a non-zero errno.
     */
    private void answerComments(HttpExchange exchange, JsonObject request) throws IOException {
        String gid = request.get("gid").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", 1);
        for (JsonObject b : books) {
            if (gid.equals(b.get("gid").getAsString())) answer.addProperty("errno", 0);
        }
        if (answer.get("errno").getAsInt() == 0) {
            String id = gid + "_" + request.get("cid").getAsString();
            JsonObject thread = findThread(id);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("count", thread == null ? 0 : thread.getAsJsonArray("comments").size());
            data.addProperty("text", thread == null || !thread.has("text") ? "" : thread.get("text").getAsString());
            answer.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private JsonObject findThread(String id) {
        for (JsonObject thread : comments) {
            if ((thread.get("gid").getAsString() + "_" + thread.get("cid").getAsString()).equals(id)) return thread;
        }
        return null;
    }

    /** A chapter's comment page (id gid_cid), or a book's (a bare gid): each of their comments; a page without any says so. */
    private void sendComments(HttpExchange exchange, String id) throws IOException {
        boolean book = id != null && !id.contains("_");
        String title = book ? "本书评论" : "本章评论";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><ul>");
        int count = 0;
        for (JsonObject thread : comments) {
            String gid = thread.get("gid").getAsString();
            if (id != null && (book ? gid.equals(id) : (gid + "_" + thread.get("cid").getAsString()).equals(id))) {
                for (JsonElement comment : thread.getAsJsonArray("comments")) {
                    html.append("<li>").append(comment.getAsString()).append("</li>");
                    count++;
                }
            }
        }
        if (count == 0) {
            html.append("<li>还没有评论</li>");
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    /** A book store page: the title, then each book with its author, category and introduction. */
    private void sendPage(HttpExchange exchange, String title, List<JsonObject> list) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><ul>");
        for (JsonObject book : list) {
            html.append("<li id=\"book-").append(book.get("gid").getAsString()).append("\"><b>")
                    .append(book.get("title").getAsString()).append("</b> ")
                    .append(book.get("author").getAsString()).append(" · ")
                    .append(book.get("category").getAsString()).append("<p>")
                    .append(book.get("intro").getAsString()).append("</p></li>");
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    /** The book of the query's gid (or of its data's, {"gid":...}), as the light browser's detail page. */
    private void sendDetail(HttpExchange exchange) throws IOException {
        Map<String, String> query = VideoServer.parseQuery(exchange.getRequestURI().getRawQuery());
        String gid = query.get("gid");
        if (gid == null && query.containsKey("data")) {
            JsonElement named = JsonParser.parseString(query.get("data")).getAsJsonObject().get("gid");
            gid = named == null ? null : named.getAsString();
        }
        for (JsonObject book : books) {
            if (book.get("gid").getAsString().equals(gid)) {
                sendWebPage(exchange, book.get("title").getAsString(), "<p>" + book.get("author").getAsString()
                        + " · " + book.get("category").getAsString() + "</p><p>" + book.get("intro").getAsString() + "</p>");
                return;
            }
        }
        sendWebPage(exchange, "书籍详情", "<p>没有这本书</p>");
    }

    /** A light browser page; it sets its text size by the font scale the JS bridge answers. */
    private static void sendWebPage(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "<script>function setFont(r){"
                + "if(r.status==='0')document.body.style.fontSize=(16*r.data.fontscale)+'px';}"
                + "if(window.Bdbox_android_jsbridge)Bdbox_android_jsbridge.dispatch("
                + "'baiduboxapp://font/getFontScale?callback=setFont');</script></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
