/*
 * Builds the error page from an inflated layout, then keeps its message, text colour, settings
 * button and background in step with one int of bit flags. The constructor sends Retry and
 * Settings taps to whichever listener is set and applies default flags. showError records the
 * chapter, resets the flags for the current theme with the network reason, shows the page and
 * tells the listener. Hiding the page through setVisibility reports a dismissal, so a listener
 * hears of both the page appearing and going away.
 */
package reader.chaptermenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderUtils;

/**
 * The reader's error page: why a chapter (or the book) cannot be shown, with Retry and, for a
 * network failure, the network settings. Its flags: the theme (16 night, 8 day) and the reason (1 the
 * network or the server failed, 4 the chapter was taken down, 0x20 its title was filtered out).
 */
public class PageErrorView extends FrameLayout {
    /** The error page's buttons and states; each listener takes those it needs. */
    public interface PageErrorListener {
        default void onRetry() {
        }

        default void onRetryAgain() {
        }

        default void onOpenSettings() {
        }

        default void onCloseReader() {
        }

        default void onDismiss() {
        }

        default void onErrorShown() {
        }
    }

    /**
     * When false, the background is colour 0 (transparent) in both themes.
     */
    public final boolean hasBgColor;
    public final TextView messageView;
    public final TextView retryView;
    public final TextView settingsView;
    /**
     * The flags last passed to setErrorFlags, with the bits described on the class.
     */
    public int flags;
    /**
     * The chapter whose failure showError last reported; -1 until it is first called.
     */
    public int chapterIndex = -1;
    public PageErrorListener listener;

    public PageErrorView(Context context, boolean hasBgColor) {
        super(context);
        this.hasBgColor = hasBgColor;
        LayoutInflater.from(context).inflate(R.layout.novel_lite_reader_error, this, true);
        messageView = findViewById(R.id.lite_error_message);
        retryView = findViewById(R.id.lite_error_retry);
        settingsView = findViewById(R.id.lite_error_settings);
        // The listener is read at tap time, so one set later through setOnErrorRetryListener still
        // receives the tap.
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        settingsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenSettings();
                }
            }
        });
        // Default state: the theme follows the current night mode, and the network reason is set
        // so the settings button shows.
        setErrorFlags(ReaderUtils.isNightMode() ? 16 | 1 : 8 | 1);
    }

    public void setOnErrorRetryListener(PageErrorListener listener) {
        this.listener = listener;
    }

    public void setErrorFlags(int flags) {
        this.flags = flags;
        boolean night = (flags & 16) != 0;
        int text;
        // A lost chapter wins over a filtered title when both bits are set. Any other combination,
        // including no reason bit at all, shows the network message.
        if ((flags & 4) != 0) {
            text = R.string.novel_lite_error_chapter_lost;
        } else if ((flags & 0x20) != 0) {
            text = R.string.novel_lite_error_title_filtered;
        } else {
            text = R.string.novel_lite_error_network;
        }
        messageView.setText(text);
        messageView.setTextColor(getResources().getColor(night ? R.color.ffffff : R.color.FF1F1F1F));
        // Only the network reason shows the settings button: flags 8|1 show it, while 8|4 hide it.
        settingsView.setVisibility((flags & 1) != 0 ? VISIBLE : GONE);
        setBackgroundColor(!hasBgColor ? 0 : getResources().getColor(night ? R.color.novel_lite_reader_bg_night : R.color.novel_lite_reader_bg_day));
    }

    /** Shows the failure to load the chapter (of the list, or the book's when none shows). */
    public void showError(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        setErrorFlags((ReaderUtils.isNightMode() ? 16 : 8) | 1);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onErrorShown();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // This is computed before the super call, because afterwards getVisibility already returns
        // the new value. Only a change from VISIBLE to hidden counts, so hiding a page that is
        // already hidden reports nothing.
        boolean hidden = visibility != VISIBLE && getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (hidden && listener != null) {
            listener.onDismiss();
        }
    }
}
