/*
 * Adapts reader task results to a PlaybackListener: event code 0 becomes onComplete, and any other
 * code becomes onStateChanged.
 */
package app.tts.callback.impl;

import app.reader.core.api.task.ReaderTask;
import app.tts.callback.PlaybackListener;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

public class PlaybackListenerAdapter implements ReaderTask.Listener {
    public final PlaybackListener listener;

    public PlaybackListenerAdapter(VoiceBookRepositoryImpl catalogRepository, PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    @Override
    public void onTaskResult(ReaderTask task, int eventCode, Object[] args) {
        PlaybackListener stateListener;
        int state;
        // With a null listener, every result is dropped silently.
        if (eventCode == 0) {
            if (listener != null) {
                stateListener = listener;
                stateListener.onComplete();
            }
        } else if (listener != null) {
            // 将任务事件码映射为播放状态
            if (eventCode == 6) {
                state = 1;
            } else if (eventCode == 5) {
                state = 2;
            } else {
                state = 0;
            }
            stateListener = listener;
            stateListener.onStateChanged(state);
        }
    }
}
