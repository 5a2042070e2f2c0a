/*
 * Static helpers over the AppDatabase singleton for videos and channels; they hold no state, and
 * each call fetches the DAO afresh. The save and update methods share one read-modify-write path.
 * They find the stored row by video id, copy only selected fields from the given video onto it and
 * update it, or insert the given video whole when no row exists. The getExisting methods drop rows
 * whose tag file is gone and write that change back. Collect changes are announced through
 * EventBus.
 */
package app.data.dao;

import android.text.TextUtils;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;

import app.data.entity.Channel;
import org.greenrobot.eventbus.EventBus;
import app.event.CollectEvent;
import app.util.JsonUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataRepository {

    public static boolean insertVideos(final Video... videos) {
        long count = AppDatabase.getInstance().getVideoDao().insertVideoRows(videos);
        // Returns true for any count of zero or more that the DAO returns.
        return count > -1;
    }

    public static List<Channel> getChannels() {
        List<Channel> channels = AppDatabase.getInstance().getChannelDao().getAll();
        // With no stored channels, the list comes from a JSON string resource. It is not saved, so
        // the parse repeats on each call until replaceChannels writes rows.
        if (channels == null || channels.isEmpty()) {
            String json = App.getContext().getString(R.string.video_channels);
            channels = JsonUtils.parseList(json, Channel[].class);
        }
        return channels;
    }

    public static boolean isCollected(final String videoId) {
        final Video model = AppDatabase.getInstance().getVideoDao().findVideoById(videoId);
        // A video with no stored row counts as not collected.
        if (model != null) return model.pinned;
        return false;
    }

    public static List<Video> getVideoPage(final int lastRId, final int limit) {
        return AppDatabase.getInstance().getVideoDao().queryVideoList(lastRId, limit);
    }

    public static List<Video> getExistingVideos(final int lastRId, final int limit) {
        List<Video> videoList = AppDatabase.getInstance().getVideoDao().queryVideoRange(lastRId, limit);
        Iterator<Video> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            Video video = iterator.next();
            // Here tag holds a local file path. An empty tag or a missing file clears the tag,
            // saves that change, and drops the video from the returned list, so this read also
            // writes.
            if (TextUtils.isEmpty(video.tag) || !new File(video.tag).exists()) {
                video.tag = null;
                updateVideos(video);
                iterator.remove();
            }
        }
        return videoList;
    }

    public static List<Video> getVideoList(final int lastRId, final int limit) {
        final List<Video> videoList = AppDatabase.getInstance().getVideoDao().queryVideos(lastRId, limit);
        return videoList;
    }

    public static List<Video> getExistingVideoList(final int lastRId, final int limit) {
        List<Video> videoList = AppDatabase.getInstance().getVideoDao().queryExistingVideos(lastRId, limit);
        Iterator<Video> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            Video video = iterator.next();
            // Same pruning as getExistingVideos, applied to the rows from queryExistingVideos.
            if (TextUtils.isEmpty(video.tag) || !new File(video.tag).exists()) {
                video.tag = null;
                updateVideos(video);
                iterator.remove();
            }
        }
        return videoList;
    }

    public static void replaceChannels(final List<Channel> channels) {
        // Clearing first removes channels missing from the new list, which INSERT OR REPLACE alone
        // would keep.
        AppDatabase.getInstance().getChannelDao().clear();
        final Channel[] cs = new Channel[channels.size()];
        for (int i = 0; i < cs.length; i++) {
            // Sort is the list position and is written into the caller's Channel objects; for
            // example, [A, B, C] becomes sort 0, 1, 2, which getAll then orders by. An empty list
            // leaves the table empty, so getChannels falls back to its defaults.
            channels.get(i).sort = i;
            cs[i] = channels.get(i);
        }
        AppDatabase.getInstance().getChannelDao().insert(cs);
    }

    public static void saveLocalPath(final Video video) {
        // A null video or an empty id is ignored without touching the database.
        if (video != null && !TextUtils.isEmpty(video.getVideoId())) {
            Video database = AppDatabase.getInstance().getVideoDao().findVideoById(video.getVideoId());
            if (database != null) {
                // Only tag is copied, so other stored fields such as pinned and hidden survive the
                // update.
                database.tag = video.tag;
                AppDatabase.getInstance().getVideoDao().updateVideoRows(database);
            } else {
                AppDatabase.getInstance().getVideoDao().addVideo(video);
            }
        }
    }

    public static void saveVideoInfo(Video video) {
        if (video != null && !TextUtils.isEmpty(video.getVideoId())) {
            Video database = AppDatabase.getInstance().getVideoDao().findVideoById(video.getVideoId());
            if (database != null) {
                // Only fileUrl is taken from the argument; the stored row keeps its other values.
                database.fileUrl = video.fileUrl;
                AppDatabase.getInstance().getVideoDao().updateVideoRows(database);
            } else {
                AppDatabase.getInstance().getVideoDao().addVideo(video);
            }
        }
    }

    public static void saveVideoPathAndTime(final Video video) {
        if (video != null && !TextUtils.isEmpty(video.getVideoId())) {
            Video database = AppDatabase.getInstance().getVideoDao().findVideoById(video.getVideoId());
            if (database != null) {
                database.tag = video.tag;
                database.lastState = video.lastState;
                AppDatabase.getInstance().getVideoDao().updateVideoRows(database);
            } else {
                AppDatabase.getInstance().getVideoDao().addVideo(video);
            }
        }
    }

    public static boolean updateVideos(final Video... videos) {
        long count = AppDatabase.getInstance().getVideoDao().updateVideoRows(videos);
        return count > -1;
    }

    public static boolean deleteVideos(final Video... videos) {
        return AppDatabase.getInstance().getVideoDao().deleteVideoRows(videos) > -1;
    }

    public static void updateCollected(final Video video) {
        Video model = AppDatabase.getInstance().getVideoDao().findVideoById(video.getVideoId());
        if (model != null) {
            model.pinned = video.pinned;
            AppDatabase.getInstance().getVideoDao().updateVideoRows(model);
        } else {
            AppDatabase.getInstance().getVideoDao().addVideo(video);
        }
        // The event is posted after either branch, including when a new row was inserted.
        EventBus.getDefault().post(new CollectEvent());
    }

    public static void updateWatched(Video video) {
        Video model = AppDatabase.getInstance().getVideoDao().findVideoById(video.getVideoId());
        if (model != null) {
            // Only hidden is copied, and unlike updateCollected, no event is posted.
            model.hidden = video.hidden;
            AppDatabase.getInstance().getVideoDao().updateVideoRows(model);
        } else {
            AppDatabase.getInstance().getVideoDao().addVideo(video);
        }
    }

}
