package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;

/** The base of the receivers a host module forwards book-download broadcasts to. */
public abstract class DownloadStoryReceiver extends BroadcastReceiver {
}
