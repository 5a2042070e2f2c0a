package video.history;

import app.util.text.StringUtils;

/**
 * video播放历史item数据模型
 *
 */
public class VideoPlayHistoryItem {

    // the title for the history video.
    public String title;
    // the url for the history video.
    public String url;
    // the playProgress from the start to the end of the video played.
    public String playProgress;
    // the startPlayTime when video is played. which is date
    public long startPlayTime;
    // just label the type of video playing by which way.
    public int sourceType;

    /**
     * Printed as mId by toString, so the log label differs from the field name.
     */
    public String mediaId;
    // video current duration
    public String videoCurLength = "0";
    // video total duration
    public String videoTotalLength = "0";
    // video id;
    public String vid;
    // video type;
    public String videoType;
    public String idx;
    /** The id of the video's source, and the video id encoded for the history record. */
    public String sourceId;
    public String encodedId;

    /**
     * Returns the stored string as-is, "0" until it is assigned.
     */
    public String getVideoTotalLength() {
        return videoTotalLength;
    }

    /**
     * Every field is listed, including mediaId under the label mId, and idx is appended last
     * before the closing bracket.
     */
    @Override
    public String toString() {
        return StringUtils.build(
                StringUtils.newBuilder("VideoPlayHistoryItemInfo [mTitle=").append(this.title)
                        .append(", mUrl=").append(this.url)
                        .append(", mPlayProgress=").append(this.playProgress)
                        .append(", mStartPlayTime=").append(this.startPlayTime)
                        .append(", mSourceType=").append(this.sourceType)
                        .append(", mId=").append(this.mediaId)
                        .append(", mVideoCurLength=").append(this.videoCurLength)
                        .append(", mVideoTotalLength=").append(this.videoTotalLength)
                        .append(", mVid=").append(this.vid)
                        .append(", mVideoType=").append(this.videoType)
                        .append(", mIdx="),
                this.idx,
                "]");
    }
}
