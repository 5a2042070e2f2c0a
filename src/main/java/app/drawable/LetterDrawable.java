/*
 * Draws one text string inside the drawable's bounds, centred horizontally and centred vertically
 * by its ink, with a TextPaint whose typeface comes from FontCache. The setters for color, font
 * path and text store a new value, push it into the paint where needed, and call invalidateSelf
 * only when the value actually changes. draw recomputes the text size and baseline from the
 * current bounds on every call. Nothing is drawn until both a font path and text have been set.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import lib.font.FontCache;

public class LetterDrawable extends Drawable {
    public Rect bounds;
    public float centerX;
    public float baseline;
    public TextPaint paint;

    public String text;
    public String fontPath;
    public int color = Color.BLACK;
    public Context context;

    public LetterDrawable(Context context) {
        this.context = context;

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(false);
        paint.setColor(color);
        paint.setAntiAlias(true);

        bounds = new Rect();

        // fontPath has not been assigned yet at this point in the constructor, so this branch
        // loads no typeface; the font is applied through setFontPath.
        if (!TextUtils.isEmpty(fontPath)) {
            Typeface typeface = FontCache.getTypeface(this.context, fontPath);
            paint.setTypeface(typeface);
        }
    }

    public void setColor(int color) {
        // Zero is ignored rather than applied, so a fully transparent color cannot be set here;
        // use setAlpha for transparency.
        if (color == 0) return;
        if (color != this.color) {
            this.color = color;
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setFontPath(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) return;
        if (!TextUtils.equals(fontPath, this.fontPath)) {
            this.fontPath = fontPath;
            Typeface typeface = FontCache.getTypeface(this.context, fontPath);
            paint.setTypeface(typeface);
            invalidateSelf();
        }
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) return;
        if (!TextUtils.equals(text, this.text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Both fontPath and text must be non-empty, so setting only the text leaves the drawable
        // blank.
        if (TextUtils.isEmpty(fontPath) || TextUtils.isEmpty(text)) return;
        Rect localBounds = getBounds();
        // Drawing is skipped only when both sides are zero; if just one side is zero, drawing goes
        // ahead with a text size of 0.
        if (localBounds.width() == 0 && localBounds.height() == 0) return;
        centerX = localBounds.exactCenterX();

        Rect textBounds = bounds;
        // Text size is the shorter side of the bounds, so bounds of 100x60 give a size of 60.
        int targetBoundHeight = Math.min(localBounds.height(), localBounds.width());
        paint.setTextSize(targetBoundHeight);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        int actualBoundHeight = textBounds.height();
        // This centres the glyphs' ink within the target height. Example: target 60, ink top -42
        // and bottom 0, so ink height 42; baseline = 9 + top + 42 - 0 = top + 51. The ink then
        // spans top+9 to top+51. Subtracting textBounds.bottom moves the baseline up by the depth
        // of any descenders.
        baseline = (targetBoundHeight - actualBoundHeight) / 2.0f + localBounds.top + actualBoundHeight - textBounds.bottom;
        canvas.drawText(text, centerX, baseline, paint);
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Opacity follows the paint alpha: 0 or less is transparent, 1 to 254 is translucent, and
        // 255 is opaque.
        int alpha = paint.getAlpha();
        if (alpha <= 0) {
            return PixelFormat.TRANSPARENT;
        } else if (alpha > 0 && alpha < 255) {
            return PixelFormat.TRANSLUCENT;
        } else {
            return PixelFormat.OPAQUE;
        }
    }
}
