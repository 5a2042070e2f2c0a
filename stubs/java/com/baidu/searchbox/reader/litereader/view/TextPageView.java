package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.pagination.model.PageData;
import app.reader.menu.ReaderUtils;
import app.reader.page.LineInfo;
import app.reader.page.NovelPageView;

/**
 * Stand-in for the reading engine's page widget of the lite reader: draws a page's lines with the
 * running reader's paint (its page view's drawInfo), the chapter's first line (its title) in bold;
 * as high as the page, or as its lines when the page is clipped.
 */
public class TextPageView extends View {
    public PageData page;

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextPage(PageData page) {
        this.page = page;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = page == null ? 0 : ReaderUtils.getClippedHeight(page, page.clipSetting);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        NovelPageView view = ReaderUtils.getTextView();
        if (page == null || view == null || view.drawInfo.paint == null) {
            return;
        }
        Paint paint = view.drawInfo.paint;
        float left = (getWidth() - view.drawInfo.width) / 2f;
        float baseline = view.drawInfo.padding - paint.ascent();
        for (LineInfo line : page.lines) {
            paint.setFakeBoldText(line.paragraph.index == 0);
            canvas.drawText(line.getText(), left, baseline, paint);
            baseline += view.drawInfo.lineHeight;
        }
        paint.setFakeBoldText(false);
    }
}
