/*
 * Builds and drives the TTS speed picker. setupSpeedMenu puts a SpeechProgressBar and a row of
 * seven speed labels into a container fetched through the reader callback, then sets both to the
 * saved speed. The public fields are state shared with SpeedItemClickListener and
 * SpeedScaleListener, which call setSpeedIndex to move the highlight and restartPlayer after
 * saving a speed. setupSpeedMenu must run first, because the other methods use the views it
 * creates.
 */
package reader.tts.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.chapter.ReaderCallback;
import app.reader.chapter.NovelServiceLocator;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.fbreader.VoicePlaySettings;
import app.reader.menu.ReaderUtils;
import app.browser.sailor.adapter.ResourceUtils;

import app.ui.pages.DisplayUtils;
import app.layout.metrics.PageMetrics;
import novel.reader.core.tts.player.ReaderPlayerHolder;

public class SpeedMenuController {

    public SpeechProgressBar progressBar;
    public ViewGroup speedContainer;
    public TextView[] speedViews;
    /**
     * Index into speedViews of the highlighted label; it starts at 0 and changes only through
     * setSpeedIndex.
     */
    public int currentSpeedIndex;
    public BackgroundMenuLayout menuLayout;

    /**
     * Called after a new speed setting has been saved; it resets the shared reader player.
     */
    public final void restartPlayer() {
        ReaderPlayerHolder.getPlayer().resetPlayer();
    }

    /**
     * Creates one label per speed, unselected at 9dp in pixels, and adds each to menuLayout, which
     * must already exist. Each click listener carries the label's array index, which the listener
     * also uses as the progress bar scale.
     */
    public final void createSpeedViews() {
        String[] labels = new String[]{
                "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"
        };
        this.speedViews = new TextView[7];

        for (int i = 0; i < this.speedViews.length; i++) {
            TextView view = new TextView(DisplayUtils.getAppContext());
            view.setText(labels[i]);
            view.setTextSize(0, PageMetrics.dimenToPixels(R.dimen.dimen_9dp));
            DisplayUtils.getAppContext();
            view.setTextColor(ResourceUtils.getColor(R.color.GC4));
            view.setOnClickListener(new SpeedItemClickListener(this, i));

            int width = PageMetrics.dimenToPixels(R.dimen.dimen_25dp);
            view.setGravity(17);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, -2);
            params.addRule(16);

            this.speedViews[i] = view;
            this.menuLayout.addView(view, params);
        }
    }

    /**
     * Restores the label at currentSpeedIndex to the plain style, then enlarges the label at index
     * and gives it the selected color. When there are no labels, or index is outside the array,
     * nothing changes. When index equals the current one, that label is restyled and ends up
     * selected.
     */
    public final void setSpeedIndex(int index, Context context) {
        TextView prev;
        if (this.speedViews != null && this.speedViews.length != 0 && index >= 0 && index < this.speedViews.length) {
            prev = this.speedViews[this.currentSpeedIndex];
            prev.setTextSize(0, PageMetrics.dimenToPixels(R.dimen.dimen_9dp));
            prev.setTextColor(ResourceUtils.getColor(R.color.GC4));

            TextView current = this.speedViews[index];
            current.setTextSize(0, PageMetrics.dimenToPixels(R.dimen.dimen_10_5dp));
            DisplayUtils.getAppContext();
            current.setTextColor(ResourceUtils.getColor(R.color.NC1));
            this.currentSpeedIndex = index;
        }
    }

    public void setupSpeedMenu() {
        ReaderCallback callback = NovelServiceLocator.getInstance(DisplayUtils.getAppContext()).readerCallback;
        if (callback == null) {
            return;
        }

        View menuView = callback.getReaderView("GET_TTS_SPEED_MENU_VIEW", null);
        // The container that holds the speed area comes from the menu view's tag, not from the
        // view itself.
        if (!(menuView.getTag() instanceof ViewGroup)) {
            return;
        }

        ViewGroup container = (ViewGroup) menuView.getTag();
        View speedView = container.findViewWithTag("ll_speed_container");
        if (speedView instanceof LinearLayout) {
            this.speedContainer = (ViewGroup) speedView;
        }

        Context context = container.getContext();
        this.progressBar = new SpeechProgressBar(context);

        int barHeight = PageMetrics.dimenToPixels(R.dimen.dimen_30dp);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, barHeight);
        barParams.topMargin = PageMetrics.dimenToPixels(R.dimen.dimen_2dp);
        barParams.bottomMargin = PageMetrics.dimenToPixels(R.dimen.dimen_2dp);
        // The bar is added to the speed container first, so the label row added next comes after
        // it.
        this.speedContainer.addView(this.progressBar, barParams);

        this.menuLayout = new BackgroundMenuLayout(context);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(-1, PageMetrics.dimenToPixels(R.dimen.dimen_12dp));
        menuParams.topMargin = PageMetrics.dimenToPixels(R.dimen.dimen_3dp);
        this.speedContainer.addView(this.menuLayout, menuParams);

        // The thumb is customised only when the drawable is a bitmap, and it is drawn 30dp square.
        Drawable thumb = ReaderUtils.getDrawable("bdreader_seekbar_thumb");
        if (thumb instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) thumb).getBitmap();
            int w = PageMetrics.dimenToPixels(R.dimen.dimen_30dp);
            int h = PageMetrics.dimenToPixels(R.dimen.dimen_30dp);
            this.progressBar.setThumbBitmap(bitmap, w, h);
        }

        int colorLeft = ResourceUtils.getColor(R.color.GC17);
        int colorRight = ResourceUtils.getColor(R.color.GC37);
        this.progressBar.setProgressColors(colorLeft, colorLeft);
        this.progressBar.setScaleRange(0, 7);
        this.progressBar.setTrackColors(colorRight, colorRight);

        // The labels are created before the scale listener is attached, because the listener's
        // callbacks index into speedViews.
        this.createSpeedViews();
        this.progressBar.setOnScaleChangeListener(new SpeedScaleListener(this));

        if (this.progressBar != null) {
            // The saved speed minus 3 gives the scale position, clamped at 0: a saved 5 gives
            // index 2, the "1x" label.
            int idx = Math.max(VoicePlaySettings.getSavedSpeedIndex() - 3, 0);
            this.progressBar.setScale(idx);
            this.setSpeedIndex(idx, this.progressBar.getContext());
        }

    }

    public static void requestRestart(SpeedMenuController controller) {
        controller.restartPlayer();
    }
}
