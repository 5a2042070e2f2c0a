package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import impl.client.novel.func.readtime.task.ReadTimeTaskHandle;
import impl.client.novel.story.view.ViewModelHolder;

/**
 * The lite reader: a book's chapters scrolled vertically. This shell ([lite-reader] gives it its
 * pages) shows the book it is started for ("book_info": its title and gid), is the reader's view
 * model's book while it runs, finishes on the command "finish_bdreader" (another book opens), and
 * has its reading position saved when it leaves the screen; while it runs it is the reader service's
 * reader (readerContext), through which the engine's loaders reach the content service. It tells the
 * host's callback that the reader opened, and runs the host's reading-time task while it is on screen.
 */
public class LiteReaderActivity extends Activity implements NovelServiceLocator.CommandListener {
    public ReadProgress readProgress;
    public TextView titleView;
    public TextView gidView;
    public ReadTimeTaskHandle readTimeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readProgress = (ReadProgress) getIntent().getSerializableExtra("book_info");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFF5F0E1);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTextColor(0xFF333333);
        gidView = new TextView(this);
        gidView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        gidView.setTextColor(0xFF666666);
        root.addView(titleView);
        root.addView(gidView);
        setContentView(root);
        if (readProgress != null) {
            titleView.setText(readProgress.displayName);
            gidView.setText(readProgress.bookId);
            ViewModelHolder.sViewModel.currentBook = readProgress;
        }
        NovelServiceLocator.getInstance(this).addCommandListener(this);
        NovelServiceLocator.getInstance(this).readerContext = this;
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null) {
            callback.onReaderCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null) {
            readTimeTask = (ReadTimeTaskHandle) callback.getReaderData("START_BD_ACT_READ_TIME_TASK", readProgress);
        }
    }

    @Override
    public void onCommand(String command, String param) {
        if ("finish_bdreader".equals(command)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (readTimeTask != null) {
            readTimeTask.destroy();
            readTimeTask = null;
        }
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null && readProgress != null) {
            callback.saveReadProgress(readProgress);
        }
    }

    @Override
    protected void onDestroy() {
        NovelServiceLocator.getInstance(this).removeCommandListener(this);
        if (NovelServiceLocator.getInstance(this).readerContext == this) {
            NovelServiceLocator.getInstance(this).readerContext = null;
        }
        if (ViewModelHolder.sViewModel.currentBook == readProgress) {
            ViewModelHolder.sViewModel.currentBook = null;
        }
        super.onDestroy();
    }
}
