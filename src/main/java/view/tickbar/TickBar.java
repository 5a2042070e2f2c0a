/*
 * Abstract base holding a tick bar's colors, sizes, labels and selected index, plus the View it
 * draws for. Subclasses supply padding, thumb radius, drawing and position math. restoreState
 * reloads these fields from a Bundle and keeps the current value for any missing key.
 */
package view.tickbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

public abstract class TickBar {

    /**
     * View this bar is drawn for.
     */
    public View view;
    public boolean showShadow;
    public int shadowColor;
    public float barBgHeight;              // 进度条高度
    public int barLineColor;                // 进度条线的颜色
    public int barBgColor;                  // 进度条背景颜色
    public int thumbNormalColor;           // 普通状态下滑块颜色
    public int thumbPressedColor;          // 拖拽时滑块颜色
    public int textSize;
    public int textColor;
    /**
     * Paints for text, thumb, line and background; none are created here.
     */
    public Paint textPaint,thumbPaint,linePaint,bgPaint;

    /**
     * One label per tick by default, matching the default tickCount of 4.
     */
    public String[] textArray = {"\u5c0f", "\u4e2d", "\u5927", "\u7279\u5927",};

    /**
     * Stored without a range check by both setCurrentIndex and restoreState.
     */
    public int currentIndex;

    public int tickCount = 4; // 刻度的个数

    public abstract float getThumbRadius();

    public abstract float getPaddingLeft() ;

    public abstract float getPaddingRight() ;

    public abstract float getPaddingTop();

    public abstract float getPaddingBottom() ;

    public abstract void drawThumb(float cx, float cy, boolean pressed, Canvas c);

    public abstract void drawBar(Canvas canvas);

    public abstract void initAttrs(TypedArray a);

    public abstract void drawTickText(int index, Canvas canvas);

    public abstract int getTickCount();

    public abstract int getTickIndex();

    public abstract float calcPosition(float offsetX, float lineStart, float lineEnd);

    public void restoreState(Bundle bundle) {
        // Each read falls back to the field's current value, so a Bundle without a key leaves that
        // field as it was.
        tickCount = bundle.getInt("tick_count", tickCount);
        String[] textArray = bundle.getStringArray("text_array");
        // A missing array keeps the current labels. tickCount and textArray are restored
        // separately, so their lengths can disagree after a restore.
        if (null != textArray) {
            this.textArray = textArray;
        }

        barBgHeight = bundle.getFloat("bar_bg_height", barBgHeight);
        barBgColor = bundle.getInt("bar_bg_color", barBgColor);

        barLineColor = bundle.getInt("bar_line_color", barLineColor);
        textSize = bundle.getInt("text_size", textSize);
        textColor = bundle.getInt("text_color", textColor);
        thumbNormalColor = bundle.getInt("thumb_color_normal", thumbNormalColor);
        thumbPressedColor = bundle.getInt("thumb_color_pressed", thumbPressedColor);
        showShadow = bundle.getBoolean("show_shadow", showShadow);
        shadowColor = bundle.getInt("shadow_color", shadowColor);
        // Restored after tickCount but not clamped to it.
        currentIndex = bundle.getInt("current_index", currentIndex);

    }

    public void setCurrentIndex(int currentIndex) {
        // Assigns only; no redraw is requested here.
        this.currentIndex = currentIndex;}
}
