package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the novel server's reading-time activity (NovelServer hands it its parts): the
 * seconds read each day, as the SDK's "readtimesync" uploads them; the tasks of
 * stubs/data/novel/tasks.json ("day" or "week" tasks, each reached once that day's or week's
 * reading time reaches its needReadTime), which the "bookfree" answer's act2018 block names with
 * their status (0 ahead, 2 reached, 3 claimed); and the reward page, where a reached task is
 * claimed. It knows one reader: no sign-in is served. Not the real server.
 */
final class RewardCenter {

    private final List<JsonObject> tasks = new ArrayList<>();
    private final Map<LocalDate, Long> readSeconds = new HashMap<>();
    /** Claimed tasks, each with the day or week it was claimed for. */
    private final Set<String> claimed = new HashSet<>();
    private long lastUpdateTime;

    RewardCenter(File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "tasks.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            tasks.add(e.getAsJsonObject());
        }
    }

    /**
     * "readtimesync": data is base64 of {"time","readtime","last_update_time"}; the seconds read are
     * added to today's. The answer's val is base64 of {"week_readtime","status" ("1": taken, "0": an
     * unreadable request),"last_update_time"}.
     */
    synchronized JsonObject sync(String data) {
        JsonObject val = new JsonObject();
        try {
            String request = new String(Base64.getMimeDecoder().decode(data.replace(' ', '+')), StandardCharsets.UTF_8);
            long readTime = JsonParser.parseString(request).getAsJsonObject().get("readtime").getAsLong();
            if (readTime < 0) {
                throw new IllegalArgumentException("negative reading time");
            }
            readSeconds.merge(LocalDate.now(), readTime, Long::sum);
            lastUpdateTime = System.currentTimeMillis() / 1000;
            val.addProperty("status", "1");
        } catch (RuntimeException e) {
            val.addProperty("status", "0");
        }
        val.addProperty("week_readtime", weekSeconds());
        val.addProperty("last_update_time", String.valueOf(lastUpdateTime));
        JsonObject sync = new JsonObject();
        sync.addProperty("val", Base64.getEncoder().encodeToString(val.toString().getBytes(StandardCharsets.UTF_8)));
        JsonObject novel = new JsonObject();
        novel.add("readtimesync", sync);
        return novel;
    }

    /** The act2018 block of a "bookfree" answer; its reward page lies under the server's base URL. */
    synchronized JsonObject act(String baseUrl) {
        JsonArray list = new JsonArray();
        int unget = 0;
        for (JsonObject task : tasks) {
            int status = status(task);
            if (status == 2) {
                unget++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("taskId", task.get("taskId").getAsString());
            item.addProperty("type", task.get("type").getAsString());
            item.addProperty("status", status);
            item.addProperty("needReadTime", task.get("needReadTime").getAsLong());
            list.add(item);
        }
        JsonObject widget = new JsonObject();
        widget.addProperty("bonusIcon", "");
        widget.addProperty("bonusIconGray", "");
        widget.addProperty("color", "#FFE65100");
        widget.addProperty("colorNight", "#FFB0702E");
        widget.addProperty("url", baseUrl + "/boxnovel/reward");
        widget.addProperty("dayReadTime", daySeconds());
        widget.addProperty("weekReadTime", weekSeconds());
        widget.addProperty("taskUngetCount", unget);
        widget.add("tasks", list);
        JsonObject act = new JsonObject();
        act.addProperty("actStatus", 1);
        act.add("readerWidget", widget);
        return act;
    }

    /** The reward page's body: each task and its state, a reached one with its claim link; claim (a task id or null) is claimed first. */
    synchronized String page(String claim) {
        StringBuilder html = new StringBuilder("<p>今日已读").append(daySeconds() / 60).append("分钟，本周已读")
                .append(weekSeconds() / 60).append("分钟</p><ul>");
        for (JsonObject task : tasks) {
            String id = task.get("taskId").getAsString();
            if (id.equals(claim) && status(task) == 2) {
                claimed.add(period(task));
            }
            long need = task.get("needReadTime").getAsLong();
            html.append("<li id=\"task-").append(id).append("\">").append("day".equals(task.get("type").getAsString()) ? "每日" : "每周")
                    .append("阅读").append(need / 60).append("分钟，得").append(task.get("reward").getAsString()).append("：");
            int status = status(task);
            html.append(status == 3 ? "已领取" : status == 2 ? "<a href=\"?claim=" + id + "\">领取</a>" : "未达成");
            html.append("</li>");
        }
        return html.append("</ul>").toString();
    }

    private int status(JsonObject task) {
        if (claimed.contains(period(task))) {
            return 3;
        }
        long read = "day".equals(task.get("type").getAsString()) ? daySeconds() : weekSeconds();
        return read >= task.get("needReadTime").getAsLong() ? 2 : 0;
    }

    /** The task with the day, or the week's Monday, it counts for. */
    private static String period(JsonObject task) {
        LocalDate today = LocalDate.now();
        LocalDate start = "day".equals(task.get("type").getAsString()) ? today : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return task.get("taskId").getAsString() + "@" + start;
    }

    private long daySeconds() {
        return readSeconds.getOrDefault(LocalDate.now(), 0L);
    }

    private long weekSeconds() {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        long sum = 0;
        for (Map.Entry<LocalDate, Long> day : readSeconds.entrySet()) {
            if (!day.getKey().isBefore(monday)) {
                sum += day.getValue();
            }
        }
        return sum;
    }
}
