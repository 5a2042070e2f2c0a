/*
 * Video table contract: add, insert, update and delete of video batches, three of them returning
 * an int, plus paged queries by start and limit and a lookup by video id.
 */
package app.data.dao;

import com.milavia.mango.video.entity.Video;

import java.util.List;

public interface VideoDao {
    void addVideo(Video... videos);

    int insertVideoRows(Video... videos);

    int updateVideoRows(Video... videos);

    int deleteVideoRows(Video... videos);

    List<Video> queryVideos(int start, int limit);

    List<Video> queryVideoList(int start, int limit);

    List<Video> queryVideoRange(int start, int limit);

    List<Video> queryExistingVideos(int start, int limit);

    Video findVideoById(String videoId);
}
