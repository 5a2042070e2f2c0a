/*
 * Click handler on the reader's empty or failed page. When the title shows the next-chapter label,
 * it runs the next_paragraph action and notifies the reader callback. Otherwise it switches
 * panels, styles the reload button for night or day, reports the click, reloads the chapter and
 * posts a timeout task five seconds later.
 */
package app.ui.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import novel.reader.engine.core.application.ReaderContext;
import novel.reader.app.state.AppState;
import app.reader.menu.ReaderUtils;
import app.pagination.model.PageData;
import clipboard.ReaderStatUtils;
import com.example.novelaarmerge.R;

public class RetryClickListener implements View.OnClickListener
{
  public RetryClickListener(PageRenderer paramBookPageView, PageViewHolder paramReaderToolbarView, ViewGroup paramViewGroup, AppState paramReader, PageData paramChapterInfo)
  {
    this.reader = paramBookPageView;
    this.holder = paramReaderToolbarView;
    this.container = paramViewGroup;
    this.book = paramReader;
    this.chapter = paramChapterInfo;
  }

  @Override
  public void onClick(View paramView)
  {
    // Compares the title view's text with the string.
    if ("前往下章".equals(this.holder.titleView.getText().toString()))
    {
      // The action runs only if the reader context and its next_paragraph entry both exist; the
      // event is sent whether or not it ran.
      ReaderContext readerContext = ReaderUtils.getReaderContext();
      if (readerContext != null) {
        ReaderContext.Action action = readerContext.actionMap.get("next_paragraph");
        if (action != null) {
          action.checkAndRun(new Object[0]);
        }
      }
      ReaderCallback readerCallback = NovelServiceLocator.getInstance(this.container.getContext()).readerCallback;
      if (readerCallback != null) {
        readerCallback.notifyReaderEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", null);
      }
    }
    else {
      // Shows the left panel and marks the renderer retrying, then hides the right panel and
      // clears the renderer's failed flag.
      this.holder.leftPanel.setVisibility(View.VISIBLE);
      PageRenderer.setRetrying(this.reader, true);
      this.holder.rightPanel.setVisibility(View.GONE);
      PageRenderer.setFailed(this.reader, false);

      int iconRes;
      int colorRes;
      int buttonDrawableRes;
      // Night mode is read once and sets the icon, the text colour and the button background, all
      // on the right panel that was just hidden.
      boolean isNight = ReaderUtils.isNightMode();
      if (isNight)
        iconRes = R.drawable.bdreader_no_wifi_night;
      else {
        iconRes = R.drawable.bdreader_no_wifi_light;
      }
      ((ImageView)this.holder.rightPanel.findViewById(R.id.empty_icon)).setImageResource(iconRes);

      if (isNight)
        colorRes = R.color.ff999999;
      else {
        colorRes = R.color.ff666666;
      }
      ((TextView)this.holder.rightPanel.findViewById(R.id.empty_btn_reload)).setTextColor(this.container.getResources().getColor(colorRes));

      if (isNight)
        buttonDrawableRes = R.drawable.bdreader_retry_button_background;
      else {
        buttonDrawableRes = R.drawable.bdreader_retry_button_background_night;
      }
      this.holder.rightPanel.findViewById(R.id.empty_btn_reload).setBackgroundResource(buttonDrawableRes);

      ReaderStatUtils.reportNovelEvent("", "click", "reader_loading", "reader_loading_refresh", "");
      // Loading starts from the page's start cursor, and RetryTimeoutTask is posted on the clicked
      // view after 5000 ms.
      this.book.loadChapter(this.chapter.startCursor);
      paramView.postDelayed(new RetryTimeoutTask(this), 5000L);
      // Cancels any waiting countdown tick; with countdown at -1, a later tick would show 0 and
      // load at once.
      this.reader.reloadHandler.removeMessages(1);
      ReaderUtils.countdown = -1;
      ReaderUtils.reportRetry("click");
    }
  }

  public final PageRenderer reader;
  public final PageViewHolder holder;
  public final ViewGroup container;
  public final AppState book;
  public final PageData chapter;
}
