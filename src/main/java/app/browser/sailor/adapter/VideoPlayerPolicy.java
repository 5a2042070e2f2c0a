/*
 * Declines every playback capability, and only isAllowed can return true.
 */
package app.browser.sailor.adapter;

import android.content.Context;

import com.baidu.webkit.sdk.VideoPlayerFactory;

import app.bridge.handler.VideoSupport;

public class VideoPlayerPolicy implements VideoSupport {
  @Override
  public VideoPlayerFactory getPlayerFactory() {
    return null;
  }

  @Override
  public boolean isSupported(int type) {
    return false;
  }

  @Override
  public boolean canPlay(Context context, String url, String ua) {
    return false;
  }

  @Override
  public boolean isAllowed(String url, String disposition, String type) {
    // Allows only video/ MIME types whose disposition is null or does not begin with attachment,
    // ignoring case. For example, video/mp4 with "Attachment; filename=a.mp4" is refused, while
    // video/mp4 with "inline" is allowed.
    return type != null && type.startsWith("video/") && (disposition == null || !disposition.regionMatches(true, 0, "attachment", 0, 10));
  }
}
