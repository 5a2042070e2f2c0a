package novel.reader.core.ui.menu.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text (the count-down's digits) in a rounded box: the box's colour and corner radius,
 * the text's size (sp, scaled by the paint's density) and colour; a width of -1 fits the text.
 */
public class CountdownSpan extends ReplacementSpan {
    public final int width;
    public final int radius;
    public final int textSize;
    public final int boxColor;
    public final int textColor;

    public CountdownSpan(int width, int radius, int textSize, int boxColor, int textColor) {
        this.width = width;
        this.radius = radius;
        this.textSize = textSize;
        this.boxColor = boxColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width >= 0 ? width : (int) paint.measureText(text, start, end) + 2 * radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(boxColor);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
