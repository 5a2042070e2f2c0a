package com.baidu.searchbox.novel.view.activity;

import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;

/** The player screen's drag-to-close: the drag's offset as it moves, and its end (slid away or closed). */
public abstract class NovelVoicePlayerActivity$DragCloseListener extends DragViewLayout.CloseListenerAdapter {
    public abstract void onDragProgress(int offsetY);

    public abstract void onDragEnd(int startY, boolean needAnim);

    public void onDragOffset(int offsetY) {
        onDragProgress(offsetY);
    }

    public void onClose(int offsetY, boolean expanded) {
        onDragEnd(offsetY, expanded);
    }
}
