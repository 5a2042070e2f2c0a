package com.baidu.searchbox.reader.litereader.view;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView.PageLoadListener;

/** Stand-in for the reading engine's pending jump: to a chapter (val$c) whose pages are in the list, at a place in it (val$e), told to a listener (val$a). */
public class LiteReaderView$p {
    public final LiteReaderView this$0;
    public final int val$c;
    public final int[] val$e;
    public final PageLoadListener val$a;

    public LiteReaderView$p(LiteReaderView view, int chapterIndex, int[] position, PageLoadListener listener) {
        this$0 = view;
        val$c = chapterIndex;
        val$e = position;
        val$a = listener;
    }
}
