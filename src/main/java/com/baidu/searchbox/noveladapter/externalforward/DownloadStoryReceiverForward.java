package com.baidu.searchbox.noveladapter.externalforward;

import com.baidu.searchbox.story.DownloadStoryReceiver;

/**
 * Module download story receiver forward.
 */
public abstract class DownloadStoryReceiverForward extends DownloadStoryReceiver {
}
