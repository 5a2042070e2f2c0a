/*
 * The text layout asks getSize for the span's width, then draw paints the box and the text at that
 * width. Both methods briefly change the shared Paint's size or colour and restore them, so text
 * drawn after the span is unaffected.
 */
package novel.reader.core.ui.menu.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A countdown's digits in a rounded box: the box is as wide as given (-1: as the text), its corners
 * rounded by radius, the text of its size (sp-like, in the paint's units) and colour on the box's.
 */
public class CountdownSpan extends ReplacementSpan {
    public final int width;
    public final int radius;
    public final int textSize;
    public final int backgroundColor;
    public final int textColor;

    public CountdownSpan(int width, int radius, int textSize, int backgroundColor, int textColor) {
        this.width = width;
        this.radius = radius;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float size = paint.getTextSize();
        paint.setTextSize(textSize);
        // Automatic width is the text measured at textSize plus one radius on each side: 30 px of
        // text with radius 6 gives 42. A width of 0 counts as fixed. fm is never touched, so line
        // height is unchanged.
        int w = width >= 0 ? width : Math.round(paint.measureText(text, start, end)) + 2 * radius;
        paint.setTextSize(size);
        return w;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        // The box fills the line from top to bottom, and its width is recomputed through getSize.
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(textColor);
        float size = paint.getTextSize();
        paint.setTextSize(textSize);
        // The text starts one radius in from the box's left edge on baseline y, so it is not
        // centred within a fixed width.
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
