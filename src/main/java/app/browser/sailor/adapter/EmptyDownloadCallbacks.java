/*
 * Implements Launcher with empty bodies, so every download or video-play request passed to it is
 * dropped without effect or error.
 */
package app.browser.sailor.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import app.bridge.handler.Launcher;

public class EmptyDownloadCallbacks implements Launcher {


  /**
   * All arguments are ignored; no download starts and no failure is reported to the caller.
   */
  @Override
  public void download(Context context, String url, String userAgent,
                       String contentDisposition, String mimetype,
                       String origUrl, String location, long totalBytes) {
  }

  @Override
  public void playVideo(Context context, String url, String userAgent,
                        String cookie, String location, long totalBytes, String preUrl, String title, boolean isLivePlay,
                        RelativeLayout headerLayout,boolean hasBottonBase) {
  }
}
