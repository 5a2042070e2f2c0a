/*
 * Receives the background tasks' completion messages on the main looper and runs the manager's
 * waiting tasks one at a time.
 */
package app.bookmarks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import data.bookmarks.ProcessState;

import java.util.LinkedList;

public class BookmarkHandler extends Handler {
    public final BookmarkManager manager;

    public BookmarkHandler(BookmarkManager m, Looper looper) {
        super(looper);
        manager = m;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: // 1: 加载, 2: 添加, 3: 删除 处理完毕，接着处理下一个任务
            case 2:
            case 3:
            case 4: {
                // Codes 1 to 4 all mean a task finished: the lock is released, then at most one
                // queued task starts on its own thread, and its own completion message pulls the
                // next.
                manager.state = ProcessState.PROCESSED; // unlock
                if(manager.pendingTasks == null || manager.pendingTasks.size() <= 0) {
                    break;
                }

                Runnable r = manager.pendingTasks.removeFirst();
                if(r != null) {
                    Thread th = new Thread(r, "bookmark_task");
                    th.start();
                }

                break;
            }
            default:
                break;
        }
    }
}
