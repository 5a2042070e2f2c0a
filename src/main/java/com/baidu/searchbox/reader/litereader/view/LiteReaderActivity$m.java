package com.baidu.searchbox.reader.litereader.view;

/** The lite reader as its menu's listener for titles listed anew (reader.listener.MenuSelectListener). */
public class LiteReaderActivity$m {
    public final LiteReaderActivity this$0;

    public LiteReaderActivity$m(LiteReaderActivity activity) {
        this$0 = activity;
    }
}
