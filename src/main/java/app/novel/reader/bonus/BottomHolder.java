/*
 * Process-wide singleton that owns the bar's views once attach finds them, and hands every view
 * change to AdEventBus.runOnUiThread. show and setBottomText pass their work to BottomTypeUpdater
 * and BottomTextSetter. The fade helpers report to FadeOutAnimationListener and
 * BottomAnimatorListener. The static setters let outside code change paused and locked. widgetInfo
 * is shared state read by both the colouring and the tap handler.
 */
package app.novel.reader.bonus;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;
import com.milavia.mango.video.view.LightTextView;

import app.reader.menu.ReaderUtils;
import app.story.act.ReaderWidgetInfo;
import novelsdk.core.base.util.net.env.NovelNavigator;
import pay.widget.purchase.AdEventBus;

/**
 * The reader's bottom bar (the layout novel_reader_bottom_bar, which the reader places at its
 * foot and attaches here): type 0 shows the reader's default text, type 1 the countdown to the
 * next reading-time reward, type 2 the unclaimed-reward icon with its count (ReaderBottomUpdater
 * works them out from the tasks of the bookfree answer). A tap opens the reward page the answer
 * names (readerWidget.url) in the light browser.
 */
public class BottomHolder implements View.OnClickListener {
    private static final BottomHolder INSTANCE = new BottomHolder();

    /** The bar the reader placed; null while none is attached. */
    public View container;
    /** The text's pulsing light behind it, stopped while the icon animates. */
    public LightTextView bottomContainer;
    public TextView bottomTextView;
    public ImageView bonusIconView;
    public ImageView bonusIconGrayView;
    /**
     * The type shown now; attach resets it to 0.
     */
    public int bottomType;
    /**
     * The type shown before; attach also resets it to 0.
     */
    public int lastBottomType;
    public String bottomSource = "";
    public String defaultText = "";
    /** The task reached last, as the bookfree answer left it. */
    public String taskId = "";
    /** The icon animates: type changes leave the icons alone. */
    public boolean locked;
    /** The text is hidden for the icon's animation. */
    public boolean paused;
    /**
     * applyColor and onClick each read this once into a local, so a setWidgetInfo call in between
     * cannot change it after the null check.
     */
    public ReaderWidgetInfo widgetInfo;

    public static BottomHolder getInstance() {
        return INSTANCE;
    }

    /** The reader placed its bar: the holder shows on it, and the bar's text is the default text. */
    public void attach(View bar) {
        container = bar;
        bottomContainer = bar.findViewById(R.id.novel_reader_bottom_light);
        bottomTextView = bar.findViewById(R.id.novel_reader_bottom_text);
        bonusIconView = bar.findViewById(R.id.novel_reader_bonus_icon);
        bonusIconGrayView = bar.findViewById(R.id.novel_reader_bonus_icon_gray);
        // Read before anything changes the view, so the layout's own text becomes the default.
        defaultText = String.valueOf(bottomTextView.getText());
        // Attaching again resets the type and both flags, so a new bar starts on the default text
        // even if an animation was running on the old one.
        bottomType = 0;
        lastBottomType = 0;
        locked = false;
        paused = false;
        bar.setOnClickListener(this);
        // Applied at once in case widgetInfo arrived before the bar did.
        applyColor();
    }

    /** The reader leaves: nothing more shows on its bar. */
    public void detach(View bar) {
        // Only the bar attached last is dropped, so a late detach of an older bar leaves the newer
        // one. The view fields keep their references.
        if (container == bar) {
            container = null;
        }
    }

    public void show(int type, boolean animate, String source) {
        // The change runs later on the UI thread, so the caller returns before the type changes.
        AdEventBus.runOnUiThread(new BottomTypeUpdater(this, type, source, animate));
    }

    public void setBottomText(String text) {
        AdEventBus.runOnUiThread(new BottomTextSetter(this, text));
    }

    public void setWidgetInfo(ReaderWidgetInfo info) {
        // The field is set at once and the colour later. With no bar attached, applyColor does
        // nothing, and attach applies the colour afterwards.
        widgetInfo = info;
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyColor();
            }
        });
    }

    /** The text takes the widget's colour of the reader's day or night theme. */
    private void applyColor() {
        ReaderWidgetInfo info = widgetInfo;
        if (info == null || bottomTextView == null) {
            return;
        }
        try {
            // Night mode takes colorNight and day mode color. A null or malformed colour string
            // throws, which is caught below.
            bottomTextView.setTextColor(Color.parseColor(ReaderUtils.isNightMode() ? info.colorNight : info.color));
        } catch (RuntimeException e) {
            // No colour, or one that does not parse: the bar keeps its own.
        }
    }

    public void startFadeOut(View view) {
        // AlphaAnimation does not change the view's alpha property, and without fillAfter the view
        // shows fully again at the end; the listener is told when that end comes.
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        fade.setAnimationListener(new FadeOutAnimationListener(this));
        view.startAnimation(fade);
    }

    public void startFadeIn(View view) {
        // Unlike the fade-out, this animates the view's real alpha property from 0 to 1 over 500
        // ms, so the view ends fully opaque.
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fade.setDuration(500);
        fade.addListener(new BottomAnimatorListener(this));
        fade.start();
    }

    public static void setPaused(BottomHolder holder, boolean paused) {
        holder.paused = paused;
    }

    public static void setLocked(BottomHolder holder, boolean locked) {
        holder.locked = locked;
    }

    @Override
    public void onClick(View view) {
        ReaderWidgetInfo info = widgetInfo;
        // A tap does nothing when there is no widgetInfo or its url is empty.
        if (info != null && !TextUtils.isEmpty(info.url)) {
            NovelNavigator.openUri(view.getContext(), Uri.parse(info.url));
        }
    }
}
