/*
 * Background thread that runs preload tasks for a page renderer it holds weakly, so the loop ends
 * once the renderer is collected. enqueue adds tasks and drops those whose key is already waiting,
 * and pollTask takes them oldest first; each runs with a new catalog holder. When nothing is
 * waiting, the thread asks the renderer's presenter to turn on preloading if shouldPreloadNext
 * allows it, and then sleeps 500 ms. cancel or an interrupt stops the loop.
 */
package app.ui.pages;

import android.text.TextUtils;
import android.util.Log;

import app.pagination.state.BookContent;
import app.reader.catalog.CatalogHolder;
import app.reader.chapter.ReaderCallback;
import app.reader.menu.ReaderUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class PagePreloadThread extends Thread
{
  public WeakReference<PageRenderer> owner;
  public boolean stopped;
  public LinkedList<PreloadTask> pendingTasks;
  /**
   * Reused copy of pendingTasks that the duplicate scan in enqueue iterates.
   */
  public LinkedList<PreloadTask> scratchTasks;
  public PreloadTask currentTask;

  public PagePreloadThread(PageRenderer paramBookPageView)
  {
    this.owner = new WeakReference(paramBookPageView);
    // 10 is Thread.MAX_PRIORITY.
    setPriority(10);
    this.pendingTasks = new LinkedList();
    this.scratchTasks = new LinkedList();
  }

  public synchronized void cancel()
  {
    if (this.pendingTasks != null) {
      this.pendingTasks.clear();
    }
    this.stopped = true;
  }

  /**
   * A task is accepted only while the tail panel reports enabled, the renderer is alive and the
   * renderer says the task's key is valid.
   */
  public synchronized void enqueue(PreloadTask task)
  {
    if (!NovelAdTailPanel.isEnabled()) {
      return;
    }
    if (this.owner == null) {
      return;
    }
    PageRenderer reader = (PageRenderer)this.owner.get();
    if (reader == null) {
      return;
    }
    // A task whose key is already waiting is dropped, and the method returns before notifyAll.
    if ((task != null) && (reader.isPageValid(task.key))) {
      this.scratchTasks.clear();
      this.scratchTasks.addAll(this.pendingTasks);

      for (PreloadTask pendingTask : this.scratchTasks) {
        if (pendingTask.key == task.key) {
          return;
        }
      }
      this.pendingTasks.add(task);
    }
    // notifyAll also runs when the task was null or its key was not valid.
    notifyAll();
  }

  public synchronized void clearPending()
  {
    if (this.pendingTasks != null) {
      this.pendingTasks.clear();
    }
  }

  /**
   * Removes and returns the oldest waiting task, or null when none is waiting.
   */
  public final synchronized PreloadTask pollTask()
  {
    PreloadTask localPageCursor = null;
    if (this.pendingTasks.size() > 0) {
      localPageCursor = (PreloadTask)this.pendingTasks.removeFirst();
    }
    return localPageCursor;
  }

  public final void preloadNextPage()
  {
    PageRenderer reader = null;
    if (this.owner != null) {
      reader = (PageRenderer)this.owner.get();
    }
    // Needs a live renderer with a presenter; this method only ever turns preloading on.
    if ((reader == null) || (reader.presenter == null)) {
      return;
    }

    if (!shouldPreloadNext()) {
      return;
    }

    reader.presenter.setPreloadEnabled(true);
  }

  private boolean shouldPreloadNext()
  {
    PageRenderer reader = null;
    if (this.owner != null) {
      reader = (PageRenderer)this.owner.get();
    }
    if (reader == null) {
      return false;
    }
    ReaderCallback callback = ReaderUtils.getCallback();
    BookContent bookContent = PageRenderer.getContent();
    if ((callback == null) || (bookContent == null)) {
      return false;
    }
    // Preloading is allowed only with no auth token, auto_buy not equal to "1", the current
    // chapter's load state READY, ad_mode not equal to "1", and Wi-Fi; a missing callback or
    // missing content returns false.
    boolean hasAuthToken = !TextUtils.isEmpty(callback.getToken());

    boolean notAutoBuy = !TextUtils.equals(ReaderUtils.getConfig("auto_buy"), "1");
    boolean isLoaded = ((CatalogHolder)bookContent).getLoadState(reader.presenter.getCurrentIndex()) == BookContent.LoadState.READY;

    boolean isAdMode = "1".equals(callback.getReaderConfig("ad_mode"));

    boolean isWifi = ReaderUtils.isWifi();

    return (!hasAuthToken) && (notAutoBuy) && (isLoaded) && (!isAdMode) && (isWifi);
  }

  @Override
  public void run()
  {
    if (this.owner == null) {
      return;
    }
    // Returns at once if the renderer is already gone before the loop starts.
    PageRenderer reader = (PageRenderer)this.owner.get();
    if (reader == null) {
      return;
    }

    while (true) {
      reader = (PageRenderer)this.owner.get();
      if (reader == null) {
        break;
      }
      // Each pass stamps lastActive and then drops the strong reference, so the renderer is not
      // kept alive while the thread sleeps.
      reader.lastActive = System.currentTimeMillis();
      reader = null;
      if (this.stopped) {
        break;
      }

      this.currentTask = pollTask();
      try {
        if (this.currentTask != null) {
          // Each task gets a new CatalogHolder as its content object.
          BookContent bookContent = new CatalogHolder();
          this.currentTask.target.execute(this.currentTask.key, bookContent);
          Log.d("pagescroll", "current task running:" + this.currentTask.key);
        } else {
          Log.d("pagescroll", "thread idle,preload next");

          preloadNextPage();
        }
      } catch (Exception e) {
        // A failing task is printed and the loop goes on to the next pass.
        e.printStackTrace();
      }
      // Go straight on only while work is still queued; otherwise wait before polling again
      if ((this.currentTask != null) &&
        (this.pendingTasks != null) && (this.pendingTasks.size() != 0)) continue;
      try {
        sleep(500L);
      } catch (InterruptedException e) {
        e.printStackTrace();
        // An interrupt sets stopped, so the loop ends at the next pass.
        this.stopped = true;
      }
    }
  }
}
