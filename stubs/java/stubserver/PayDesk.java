package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the novel server's pay actions (NovelServer hands it the books of books.json): the
 * price of each paid chapter ("price", in beans; a book with "sale": "book" is sold whole), the
 * balance and payments of the Cashier, which answers unpaid. A purchase ("pay", "buychapter",
 * "buybook") makes an order only when the balance covers the price ("status" "1"), else it is refused
 * ("2", "余额不足"); "confirmbuy" pays the order from the balance and marks its chapters bought. A
 * purchase with "autobuy" 1 turns auto-buy on for the book: its paid chapters are then bought as
 * they are read, while the balance covers them.
 * "singlebuyinfo" and "batchbuyinfo" price several chapters from one on; "chapterbuy" prices chosen
 * chapters for the download list (each one's status: 0 free, 1 bought, 3 to buy) and, with a
 * "pcount", buys them from the balance (refused when it does not cover them); "beanbuy" lists the charge
 * packages and "polymercashierpurchase" is the cashier's purchase, refused unless a test accepts
 * payments. Not the real server.
 */
final class PayDesk {

    static final List<String> ACTIONS = Arrays.asList("pay", "buychapter", "buybook", "confirmbuy",
            "singlebuyinfo", "batchbuyinfo", "beanbuy", "polymercashierpurchase", "chapterbuy");
    private static final int[] PACKAGES = {600, 1200, 3000, 5000, 10000, 20000};

    private final List<JsonObject> books;
    /** Orders made and not confirmed: their book, chapters and price. */
    private final Map<String, Object[]> orders = new ConcurrentHashMap<>();

    PayDesk(List<JsonObject> books) {
        this.books = books;
    }

    static boolean isFree(JsonObject chapter) {
        return chapter.get("free").getAsInt() == 1;
    }

    /** Whether the chapter reads without paying: free, or bought. */
    static boolean readable(JsonObject book, JsonObject chapter) {
        return isFree(chapter) || Cashier.isBought(book.get("gid").getAsString(), chapter.get("cid").getAsString());
    }

    /** The paid chapters not bought, from the chapter of cid on (all of them with an unknown cid). */
    private static List<JsonObject> unbought(JsonObject book, String cid) {
        List<JsonObject> found = new ArrayList<>();
        boolean from = false;
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            from |= chapter.get("cid").getAsString().equals(cid);
            if (from && !readable(book, chapter)) found.add(chapter);
        }
        if (!from) {
            for (JsonElement e : book.getAsJsonArray("chapters")) {
                if (!readable(book, e.getAsJsonObject())) found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static int price(List<JsonObject> chapters) {
        int sum = 0;
        for (JsonObject chapter : chapters) sum += chapter.get("price").getAsInt();
        return sum;
    }

    private static boolean soldWhole(JsonObject book) {
        return book.has("sale") && "book".equals(book.get("sale").getAsString());
    }

    /** A charge order for the beans missing (null when the balance covers the price). */
    private static JsonObject chargeOrder(int price) {
        int need = price - Cashier.balance();
        for (int beans : PACKAGES) {
            if (beans >= need && need > 0) return order(beans);
        }
        return null;
    }

    private static JsonObject order(int beans) {
        JsonObject order = new JsonObject();
        order.addProperty("product_id", "beans_" + beans);
        order.addProperty("desc", beans + "书豆");
        order.addProperty("price", beans / 100f);
        return order;
    }

    boolean autoBuys(JsonObject book) {
        return Cashier.autoBuy.contains(book.get("gid").getAsString());
    }

    /** With the book's auto-buy on, a paid chapter read is bought when the balance covers it. */
    boolean autoBuy(JsonObject book, JsonObject chapter) {
        if (!autoBuys(book) || !Cashier.debit(chapter.get("price").getAsInt())) return false;
        Cashier.markBought(book.get("gid").getAsString(), chapter.get("cid").getAsString());
        return true;
    }

    /** The "buy_info" of a paid chapter's "content" answer. */
    JsonObject buyInfo(JsonObject book, JsonObject chapter) {
        boolean whole = soldWhole(book);
        List<JsonObject> chapters = whole ? unbought(book, "") : new ArrayList<>(Arrays.asList(chapter));
        int price = price(chapters);
        int balance = Cashier.balance();
        JsonObject buy = new JsonObject();
        buy.addProperty("price", price);
        buy.addProperty("chapter_price", chapter.get("price").getAsInt());
        buy.addProperty("balance", balance);
        buy.addProperty("buy_type", whole ? "all" : "chapter");
        buy.addProperty("total_count", chapters.size());
        buy.addProperty("pay_mode", balance >= price ? 1 : 0);
        buy.addProperty("total_text", (whole ? "全本价格：" : "本章价格：") + price + "书豆　余额：" + balance + "书豆");
        buy.addProperty("coupon_text", "暂无可用优惠券");
        JsonObject banner = new JsonObject();
        banner.addProperty("type", "membershipplus_free");
        banner.addProperty("title", "开通会员，本书免费读");
        banner.addProperty("link_url", "/pay");
        buy.add("banner", banner);
        return buy;
    }

    /** An action's data, or null for a request it refuses outright (an unknown book, a cashier refusal). */
    JsonObject answer(String type, JsonObject request) {
        if ("beanbuy".equals(type)) {
            JsonObject data = new JsonObject();
            data.addProperty("balance", Cashier.balance());
            JsonArray items = new JsonArray();
            for (int beans : PACKAGES) {
                JsonObject item = new JsonObject();
                item.addProperty("beans", beans);
                item.addProperty("price", beans / 100f);
                item.addProperty("label", "");
                item.add("order", order(beans));
                items.add(item);
            }
            data.add("items", items);
            return data;
        }
        if ("polymercashierpurchase".equals(type)) {
            String product = request.has("product_id") ? request.get("product_id").getAsString() : "";
            int beans = product.startsWith("beans_") ? Integer.parseInt(product.substring(6)) : 0;
            if (product.isEmpty() || !Cashier.pay(beans)) return null;
            JsonObject data = new JsonObject();
            data.addProperty("status", "1");
            return data;
        }
        if ("confirmbuy".equals(type)) {
            Object[] order = orders.remove(request.get("order_id").getAsString());
            JsonObject data = new JsonObject();
            boolean paid = order != null && Cashier.debit((Integer) order[2]);
            if (paid) {
                for (Object cid : (List<?>) order[1]) Cashier.markBought((String) order[0], (String) cid);
            }
            data.addProperty("status", paid ? "1" : "0");
            return data;
        }
        JsonObject book = null;
        for (JsonObject b : books) {
            if (request.has("gid") && request.get("gid").getAsString().equals(b.get("gid").getAsString())) book = b;
        }
        if (book == null || !book.has("chapters")) return null;
        if ("chapterbuy".equals(type)) return chapterBuy(book, request);
        String cid = request.has("cid") ? request.get("cid").getAsString() : "";
        List<JsonObject> rest = unbought(book, cid);
        JsonObject data = new JsonObject();
        if ("singlebuyinfo".equals(type)) {
            data.addProperty("balance", Cashier.balance());
            data.addProperty("max_count", rest.size());
            JsonArray items = new JsonArray();
            for (int count : new int[]{10, 50, 100}) {
                if (count < rest.size()) items.add(option(rest.subList(0, count), "后" + count + "章"));
            }
            if (!rest.isEmpty()) {
                JsonObject all = option(rest, "剩余" + rest.size() + "章");
                all.addProperty("tag", "全部");
                items.add(all);
            }
            data.add("items", items);
            return data;
        }
        if ("batchbuyinfo".equals(type)) {
            int count = Math.min(request.get("count").getAsInt(), rest.size());
            JsonObject option = option(rest.subList(0, count), "自定义" + count + "章");
            option.addProperty("price_text", count + "章共" + option.get("price").getAsInt() + "书豆");
            option.addProperty("self_input_text", option.get("price").getAsInt() + "书豆");
            return option;
        }
        // "pay", "buychapter", "buybook": an order for the chapters, when the balance covers them; the
        // purchase's auto-buy choice is kept for the book.
        if (request.has("autobuy") && request.get("autobuy").getAsInt() == 1) Cashier.autoBuy.add(book.get("gid").getAsString());
        else if (request.has("autobuy")) Cashier.autoBuy.remove(book.get("gid").getAsString());
        List<JsonObject> chapters;
        if ("buybook".equals(type) || ("pay".equals(type) && "all".equals(request.get("chapter").getAsString()))) {
            chapters = unbought(book, "");
        } else if ("buychapter".equals(type)) {
            chapters = rest.subList(0, Math.min(request.get("count").getAsInt(), rest.size()));
        } else {
            chapters = rest.isEmpty() ? rest : rest.subList(0, 1);
        }
        int price = price(chapters);
        if (chapters.isEmpty() || Cashier.balance() < price) {
            data.addProperty("status", "2");
            data.addProperty("msg", "余额不足");
            return data;
        }
        List<String> cids = new ArrayList<>();
        for (JsonObject chapter : chapters) cids.add(chapter.get("cid").getAsString());
        String id = UUID.randomUUID().toString();
        orders.put(id, new Object[]{book.get("gid").getAsString(), cids, price});
        data.addProperty("status", "1");
        data.addProperty("order_id", id);
        data.addProperty("order_sign", Integer.toHexString(id.hashCode()));
        return data;
    }

    /** "chapterbuy": the chosen chapters' states and the price of those to buy; with pcount, their purchase (null: refused). */
    private static JsonObject chapterBuy(JsonObject book, JsonObject request) {
        List<String> cids = Arrays.asList(request.get("cids").getAsString().split("\\|"));
        List<JsonObject> toBuy = new ArrayList<>();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            if (cids.contains(e.getAsJsonObject().get("cid").getAsString()) && !readable(book, e.getAsJsonObject())) toBuy.add(e.getAsJsonObject());
        }
        int total = price(toBuy);
        boolean buy = request.has("pcount") && request.get("pcount").getAsInt() > 0;
        if (buy && (toBuy.isEmpty() || !Cashier.debit(total))) return null;
        for (JsonObject chapter : buy ? toBuy : new ArrayList<JsonObject>()) {
            Cashier.markBought(book.get("gid").getAsString(), chapter.get("cid").getAsString());
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!cids.contains(chapter.get("cid").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("cid", chapter.get("cid").getAsString());
            item.addProperty("status", isFree(chapter) ? 0 : readable(book, chapter) ? 1 : 3);
            item.addProperty("price", isFree(chapter) ? 0 : chapter.get("price").getAsInt());
            chapters.add(item);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total", total);
        JsonObject data = new JsonObject();
        data.addProperty("paid", buy ? total : 0);
        data.addProperty("balance", Cashier.balance());
        data.addProperty("vip_flag", 0);
        data.add("summary", summary);
        data.add("chapters", chapters);
        return data;
    }

    private static JsonObject option(List<JsonObject> chapters, String label) {
        int price = price(chapters);
        JsonObject option = new JsonObject();
        option.addProperty("count", chapters.size());
        option.addProperty("price", price);
        option.addProperty("label", label);
        option.addProperty("mode", Cashier.balance() >= price ? 1 : 0);
        JsonObject order = chargeOrder(price);
        if (order != null) option.add("order", order);
        return option;
    }
}
