/*
 * Keeps one book's bookmark list in memory and mirrors it to a protobuf file in the cache
 * directory. The builder is the live list: add and remove change it under the manager's lock, then
 * write it out through a background task. state works as a lock so only one file task runs at a
 * time while others wait in pendingTasks. BookmarkHandler on the main looper clears the lock when
 * a task reports back and starts the next waiting task.
 */
package app.bookmarks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import data.bookmarks.Bookmarks;
import data.bookmarks.ProcessState;
import app.pagination.state.BookContent;

import java.io.File;
import java.util.LinkedList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * 书签管理器
 */
public class BookmarkManager {
    public static interface Listener {

    }

    // 任务状态
    public ProcessState state = ProcessState.PROCESSED;

    // 书签列表文件
    public String path;
    // 书签列表构造器
    public BookmarkListBuilder builder;
    // 书签列表
    public Bookmarks bookmarks;

    // 开始位置
    public String startPoint = "-1:-1:-1";
    public String endPoint = "0:0:0";

    // 后台任务等待处理，按队列处理
    public LinkedList<Runnable> pendingTasks;

    public Listener listener;

    /**
     * Example: book id "abc" with format hash 7 gives <cache>/abc_7.bookmark. An empty id or null
     * format leaves path and builder null, so add and remove do nothing, hasBookmark returns false
     * and getBookmarks returns null.
     */
    public BookmarkManager(String forBookId, BookContent.BookFormatKind format) {
        if(TextUtils.isEmpty(forBookId) || format == null) {
            path = null;
        } else {
            int fmtInt = app.utils.BookIdUtils.formatHash(format);
            path = Paths.cacheDirectory() + File.separator
                    + forBookId + '_' + fmtInt + ".bookmark";
        }

        pendingTasks = new LinkedList<>();

        // 尝试读取书签列表
        if(path != null) {
            File target = new File(path);
            if(target.exists()) { // 文件存在，读取书签列表
                // Until the load finishes, builder stays null, and addBookmark or removeBookmark
                // calls return without effect.
                state = ProcessState.PROCESSING; // lock
                LoadBookmarkTask task = new LoadBookmarkTask(this, target);
                Thread loadThread = new Thread(task, "bookmark_init");
                loadThread.start();
            } else { // 文件不存在，新建
                builder = Bookmarks.newBuilder();
            }
        }
    }

    // 书签线程Message Handler
    public Handler handler = new BookmarkHandler(this, Looper.getMainLooper());

    /**
     * 添加一个书签
     * @param bm 书签
     */
    public void addBookmark(Bookmarks.Bookmark bm) {
        if(builder == null) {
            return;
        } else if(bm == null) {
            return;
        } else { // 检查是否存在重复的书签
            // A bookmark with the same paragraph and equal text (two null texts count as equal) is
            // a duplicate, and then nothing is added or written.
            synchronized(this) {
                int count = builder.entries.size();
                int chp = bm.paragraph;
                String text = bm.getText();
                for(int i = 0; i < count; i++) {
                    Bookmarks.Bookmark abm = builder.getEntry(i);
                    if(abm != null && chp == abm.paragraph && TextUtils.equals(text, abm.getText())) {
                        return; // 存在相同的书签
                    }
                }

                builder.ensureEntriesIsMutable();
                builder.entries.add(bm);
            }
        }

        // Each task writes the whole list as it stands when it runs, so a queued task still saves
        // every change made before it starts.
        Runnable task = new AddBookmarkTask(this);
        synchronized(this) {
            if(state == ProcessState.PROCESSING) {
                pendingTasks.add(task); // 待后续处理
            } else {
                state = ProcessState.PROCESSING; // lock
                Thread th = new Thread(task, "add_bookmark");
                th.start();
            }
        }
    }

    /**
     * 是否存在相同的书签，如果段落相同，且同时startPoint与endPoint匹配
     * @param cidx 段落索引
     * @param start 开始位置
     * @param end 结束位置
     */
    public boolean hasBookmark(int cidx, String start, String end) {
        if(builder == null)
            return false;

        boolean has = false;
        synchronized(this) {
            int count = builder.entries.size();
            for(int i = 0; i < count; i++) {
                Bookmarks.Bookmark abm = builder.getEntry(i);
                if(abm != null && cidx == abm.paragraph) {
                    // Stops at the first entry in paragraph cidx for which
                    // ZLAndroidWidget.w(start, end, storedText) returns true.
                    if(ZLAndroidWidget.w(start, end, abm.getText())) {
                        has = true;
                        break;
                    }
                }
            }
        }

        return has;
    }

    /**
     * 删除一个书签
     * @param bm 书签
     */
    public void removeBookmark(Bookmarks.Bookmark bm) {
        if(builder == null) {
            return;
        }

        if(bm == null) {
            return;
        }

        int index = -1;
        boolean has = false;
        // Only the last match is removed: with matches at positions 1 and 4, entry 4 goes and
        // entry 1 stays.
        synchronized(this) { // 查找该书签的位置，取最后一个匹配项
            int count = builder.entries.size();
            int chp = bm.paragraph;
            String text = bm.getText();
            for(int i = 0; i < count; i++) {
                Bookmarks.Bookmark abm = builder.getEntry(i);
                if(abm != null && chp == abm.paragraph && TextUtils.equals(text, abm.getText())) {
                    has = true;
                    index = i;
                }
            }

            if(!has) {
                return;
            }

            builder.ensureEntriesIsMutable();
            builder.entries.remove(index);
        }

        Runnable task = new RemoveBookmarkTask(this);
        synchronized(this) { // lock
            if(state == ProcessState.PROCESSING) {
                synchronized(this) {
                    pendingTasks.add(task);
                }
            } else {
                state = ProcessState.PROCESSING; // lock
                Thread th = new Thread(task, "del_bookmark");
                th.start();
            }
        }

    }

    /**
     * Building freezes the builder's list, so the returned message keeps this snapshot while later
     * adds and removes copy the list first.
     */
    public synchronized Bookmarks getBookmarks() {
        if(builder == null)
            return null;
        bookmarks = builder.build();
        return bookmarks;
    }


}
