/*
 * An ImageView whose class carries one fixed pool of four threads, shared by every instance and
 * caller.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's image view; its executor runs the network image tasks of ImageLoader.
 */
public class SmartImageView extends ImageView {
    /**
     * Created once at class load and shared process-wide; tasks beyond the four running ones wait
     * in the pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(4);

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
