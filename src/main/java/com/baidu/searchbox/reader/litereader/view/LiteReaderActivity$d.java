package com.baidu.searchbox.reader.litereader.view;

/** The lite reader as the owner of its loaders' data listener (reader.listener.LoaderCallbackStub). */
public class LiteReaderActivity$d {
    public final LiteReaderActivity this$0;

    public LiteReaderActivity$d(LiteReaderActivity activity) {
        this$0 = activity;
    }
}
