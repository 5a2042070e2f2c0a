package com.baidu.searchbox.reader.litereader.view;

import app.pagination.model.PageData;

/** Stand-in for the reading engine's link on a page of the lite reader's list: the view and the page (val$a) it is on. */
public class LiteReaderView$b0 {
    public final LiteReaderView this$0;
    public final PageData val$a;

    public LiteReaderView$b0(LiteReaderView view, PageData page) {
        this$0 = view;
        val$a = page;
    }
}
