/*
 * A Fresco drawee view that remembers the last URL it was given.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.facebook.drawee.view.SimpleDraweeView;

/** The book's cover in the reader's catalog; nothing in the build rounds its corners. */
public class NovelReaderCatalogueCoverImageView extends SimpleDraweeView {
    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String imageUrl;

    public void setImageUrl(String url) {
        // The field is written before Fresco is asked to load, so imageUrl always matches the most
        // recent request.
        imageUrl = url;
        setImageURI(url);
    }
}
