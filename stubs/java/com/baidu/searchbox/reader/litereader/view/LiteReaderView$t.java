package com.baidu.searchbox.reader.litereader.view;

/** Stand-in for the reading engine's redraw of one chapter (val$c) of the lite reader's list. */
public class LiteReaderView$t {
    public final LiteReaderView this$0;
    public final int val$c;

    public LiteReaderView$t(LiteReaderView view, int chapterIndex) {
        this$0 = view;
        val$c = chapterIndex;
    }
}
