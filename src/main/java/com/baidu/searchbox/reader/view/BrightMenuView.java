/*
 * Builds the settings panel in code as a vertical stack of rows and keeps it in step with
 * AppState. Most entries only pass their menu code to menuClickListener and change nothing
 * themselves. refresh, which onShown runs, reads the brightness, font size, theme, line spacing
 * and orientation back from state and marks the picked entry in each row. Brightness is different:
 * its bar and follow-system label are wired to BrightSeekBarListener and BrightClickListener. The
 * seek methods and setFollowSystem here write the level to state directly.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.menu.BrightClickListener;
import app.reader.menu.BrightSeekBarListener;
import app.reader.theme.ColorProfile;
import novel.reader.app.state.AppState;

/**
 * The reader's settings panel: brightness (its bar, or following the system), the six
 * backgrounds, the font size (A- / A+), the line spacing (紧凑 / 适中 / 宽松), the orientation
 * (竖屏 / 横屏) and more settings. Each entry tells its code to menuClickListener (MenuActionListener:
 * 3 to 8 the backgrounds, 18 / 19 the font size, 15 to 17 the line spacing, 9 / 13 the orientation,
 * 12 more settings); the brightness bar sets the level itself.
 */
public class BrightMenuView extends BMenuView {
    /** The source the panel's statistics carry. */
    public static String statSource = "novel";
    /**
     * Order matters here. Label i is filled with ColorProfile.BACKGROUNDS[i]'s colour and sends
     * code 3 + i, and refresh matches child i against BACKGROUNDS[i]. So this array and
     * BACKGROUNDS must list the backgrounds in the same order.
     */
    private static final String[] BACKGROUND_LABELS = {"默认", "护眼", "羊皮", "怀旧", "暗黄", "灰色"};

    public final AppState state;
    public final SeekBar brightBar;
    public final TextView followSystem;
    public final TextView fontSizeText;
    public final LinearLayout backgrounds;
    public final LinearLayout lineSpaces;
    public final LinearLayout orientations;
    /**
     * Stays null until whoever shows the panel sets it; while it is null, taps on entries do
     * nothing.
     */
    public OnMenuItemClickListener menuClickListener;

    public BrightMenuView(Context context, AppState state) {
        super(context);
        this.state = state;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#FAFAFA"));

        LinearLayout brightRow = row(panel);
        label(brightRow, "亮度");
        brightBar = new SeekBar(context);
        // The level runs 0 to 100. A negative level in state means following the system, which the
        // bar itself can't show.
        brightBar.setMax(100);
        brightBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
        brightRow.addView(brightBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        followSystem = label(brightRow, "跟随系统");
        followSystem.setOnClickListener(new BrightClickListener(this));

        backgrounds = row(panel);
        for (int i = 0; i < BACKGROUND_LABELS.length; i++) {
            TextView swatch = entry(backgrounds, BACKGROUND_LABELS[i], 3 + i);
            swatch.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
            swatch.setSingleLine();
            swatch.setPadding(4, 16, 4, 16);
            GradientDrawable shape = new GradientDrawable();
            // Each swatch is filled with that background's own palette colour, so the label
            // previews the page it selects.
            shape.setColor(new ColorProfile(ColorProfile.BACKGROUNDS[i]).palette.getBackground().toArgb());
            swatch.setBackground(shape);
        }

        LinearLayout fontRow = row(panel);
        entry(fontRow, "A-", 18);
        // Empty until refresh writes the current font size into it.
        fontSizeText = label(fontRow, "");
        fontSizeText.setGravity(Gravity.CENTER);
        entry(fontRow, "A+", 19);

        lineSpaces = row(panel);
        entry(lineSpaces, "紧凑", 15);
        entry(lineSpaces, "适中", 16);
        entry(lineSpaces, "宽松", 17);

        orientations = row(panel);
        entry(orientations, "竖屏", 9);
        entry(orientations, "横屏", 13);
        entry(orientations, "更多设置", 12);
        setContentView(panel, true);
    }

    private LinearLayout row(LinearLayout panel) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8 dp to pixels, truncated; for example, a density of 1.5 gives 12 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        panel.addView(row);
        return row;
    }

    private TextView label(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        // This is raw pixel padding, not scaled by density like the rows' padding.
        view.setPadding(16, 16, 16, 16);
        row.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private TextView entry(LinearLayout row, String text, final int code) {
        TextView view = label(row, text);
        view.setGravity(Gravity.CENTER);
        // Zero width with weight 1 shares the row equally among its entries. It replaces the
        // wrap-content params that label set.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setTag(code);
        view.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuItemClick(code);
            }
        });
        return view;
    }

    @Override
    public void onShown() {
        refresh();
    }

    /** The entries show the settings: the brightness, the font size, and the picked background, spacing and orientation. */
    public void refresh() {
        int level = state.brightness();
        // A negative level (following the system) parks the bar at the middle, 50, and marks the
        // follow-system label. This setProgress isn't from the user, so onSeekProgressChanged
        // doesn't write it back to state.
        brightBar.setProgress(level < 0 ? 50 : level);
        followSystem.setSelected(level < 0);
        followSystem.setTextColor(level < 0 ? Color.parseColor("#FF824A") : Color.parseColor("#333333"));
        fontSizeText.setText(String.valueOf(state.fontSize()));
        String theme = state.getThemeName();
        for (int i = 0; i < backgrounds.getChildCount(); i++) {
            // Marks the swatch whose BACKGROUNDS name equals the current theme name; if none
            // matches, no swatch is marked.
            mark(backgrounds.getChildAt(i), ColorProfile.BACKGROUNDS[i].equals(theme));
        }
        for (int i = 0; i < lineSpaces.getChildCount(); i++) {
            // A child's position is its spacing index: 0 is 紧凑, 1 is 适中, 2 is 宽松.
            mark(lineSpaces.getChildAt(i), i == state.lineSpace());
        }
        // Any option value other than "landscape" counts as portrait, so exactly one of 竖屏 / 横屏 is
        // marked. 更多设置, child 2, is never marked.
        boolean landscape = "landscape".equals(org.geometerplus.zlibrary.core.library.ZLibrary.Instance()
                .getOrientationOption().d());
        mark(orientations.getChildAt(0), !landscape);
        mark(orientations.getChildAt(1), landscape);
    }

    private static void mark(View view, boolean picked) {
        view.setSelected(picked);
        ((TextView) view).setTextColor(picked ? Color.parseColor("#FF824A") : Color.parseColor("#333333"));
    }

    /** Brightness follows the system (or the bar again). */
    public static void setFollowSystem(BrightMenuView view, boolean follow) {
        // Turning follow off takes the bar's current progress as the level. That is 50 if the
        // panel was following, since refresh parked the bar there.
        view.state.setBrightness(follow ? -1 : view.brightBar.getProgress());
        view.refresh();
    }

    public void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drags write the level, live as the bar moves; refresh's own setProgress
        // calls are skipped here.
        if (fromUser) {
            state.setBrightness(progress);
        }
    }

    public void onSeekStart(SeekBar seekBar) {
    }

    public void onSeekStop(SeekBar seekBar) {
        // Writes the final position once more and refreshes. This also clears the follow-system
        // mark, because the level is now 0 or more.
        state.setBrightness(seekBar.getProgress());
        refresh();
    }
}
