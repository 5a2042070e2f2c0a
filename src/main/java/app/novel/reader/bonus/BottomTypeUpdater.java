/*
 * Switches the reader's bottom bar to a display type on the shared BottomHolder. It records the
 * new type and source on the holder. It updates bonus icon visibility only when the type changed
 * and no animation holds the lock. Then it acts per type: 0 shows the default text, 1 shows the
 * current text, and 2 may start a reveal. The reveal hides the text, cross-fades the bonus icon to
 * its gray version, and posts BottomDelayedRevealRunnable to bring the text back after 5 seconds.
 */
package app.novel.reader.bonus;

import android.text.TextUtils;
import android.view.View;

import app.config2.AdStatistics;
import app.util.text.StringUtils;
import app.novel.NovelLog;

public class BottomTypeUpdater implements Runnable {
    /**
     * Must be true for type 2 to start the cross-fade reveal; when false, type 2 only updates the
     * icons.
     */
    public final boolean canReveal;
    public final BottomHolder bottomHolder;
    public final int bottomType;
    public final String bottomSource;

    public BottomTypeUpdater(BottomHolder holder, int type, String source, boolean reveal) {
        this.bottomHolder = holder;
        this.bottomType = type;
        this.bottomSource = source;
        this.canReveal = reveal;
    }

    @Override
    public void run() {
        if (this.bottomHolder.container == null) {
            return;
        }

        // Once the holder shows a non-zero type, a request for type 0 is dropped here. For
        // example, a holder at 2 given 0 returns at once, while a holder at 0 given 2 continues.
        if (this.bottomHolder.bottomType != 0 && this.bottomType == 0) {
            return;
        }

        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("show, bottomType =  ").append(this.bottomType).toString());

        final int type = this.bottomType;
        BottomHolder holder = this.bottomHolder;
        holder.bottomType = type;
        holder.bottomSource = this.bottomSource;
        // lastBottomType holds the type whose icons were last applied, so a repeated request for
        // the same type leaves the icons alone. Types 0 and 1 hide both icons; any other type
        // shows them, with the gray one transparent.
        if (holder.lastBottomType != type && !holder.locked) {
            if (TextUtils.equals("yunying", this.bottomSource)) {
                AdStatistics.reportEvent("1022", "show", "readpage", "noad", "novel", "yunying", null);
            }
            this.bottomHolder.bonusIconView.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);
            this.bottomHolder.bonusIconGrayView.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);
            this.bottomHolder.bonusIconGrayView.setAlpha(0.0f);
            this.bottomHolder.bonusIconView.setAlpha(1.0f);
            this.bottomHolder.lastBottomType = this.bottomType;
        }

        switch (this.bottomType) {
            case 0:
                bottomHolder.setBottomText(bottomHolder.defaultText);
                bottomHolder.bottomTextView.setVisibility(View.VISIBLE);
                break;
            case 1:
                bottomHolder.bottomTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (!bottomHolder.locked &&
                        bottomHolder.bottomTextView != null &&
                        bottomHolder.bottomContainer != null &&
                        bottomHolder.bonusIconGrayView != null &&
                        bottomHolder.bonusIconView != null &&
                        canReveal) {
                    bottomHolder.bottomTextView.setVisibility(View.GONE);
                    bottomHolder.bottomContainer.postDelayed(new BottomDelayedRevealRunnable(this),
                        5000L);
                    bottomHolder.startFadeOut(bottomHolder.bonusIconView);
                    bottomHolder.startFadeIn(bottomHolder.bonusIconGrayView);
                }
                break;
            default:
                break;
        }
    }
}
