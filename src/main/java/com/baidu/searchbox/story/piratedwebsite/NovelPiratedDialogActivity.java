/*
 * Serves only as a host for one dialog. onCreate picks the dialog's texts and buttons from
 * dialog_type, shows it, and ties the activity's finish to the dialog's dismissal. Every exit
 * button calls handleExit with false and the page URL read once at start; the add button first
 * adds the book to the shelf.
 */
package com.baidu.searchbox.story.piratedwebsite;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

import app.reader.chapter.ReadProgress;
import impl.client.novel.story.pirated.PiratedWebManager;
import novel.shelf.NovelBookShelfManager;

/**
 * The dialog shown when leaving a book read from a pirated site (NovelCoreReaderManagerCallbackImpl
 * .onPiratedReaderExit). dialog_type 1, a book not on the shelf (book_info in book_info_bundle):
 * add it to the shelf and leave, or leave. dialog_type 0: leave or stay. Leaving hands the page
 * (current_url) to PiratedWebManager.handleExit; the screen closes with the dialog.
 */
public class NovelPiratedDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String currentUrl = getIntent().getStringExtra("current_url");
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(this);
        // Any type other than 1, including a missing extra (default 0), gets the plain
        // leave-or-stay dialog.
        if (getIntent().getIntExtra("dialog_type", 0) == 1) {
            Bundle bundle = getIntent().getBundleExtra("book_info_bundle");
            // Without the bundle the book stays null; otherwise it is the bundle's book_info value
            // cast to ReadProgress.
            final ReadProgress book = bundle != null ? (ReadProgress) bundle.getSerializable("book_info") : null;
            builder.setTitle("加入书架");
            builder.setMessage("喜欢这本书，就加入书架吧");
            builder.setPositiveButton("加入书架并退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The book is added before the exit is handed to PiratedWebManager.
                    NovelBookShelfManager.getInstance(getApplicationContext()).addBook(book);
                    PiratedWebManager.getInstance().handleExit(false, currentUrl);
                }
            });
            builder.setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PiratedWebManager.getInstance().handleExit(false, currentUrl);
                }
            });
        } else {
            builder.setMessage("确定退出阅读吗？");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PiratedWebManager.getInstance().handleExit(false, currentUrl);
                }
            });
            // With a null listener, 继续阅读 only dismisses the dialog, and that dismissal still
            // closes this screen through the dismiss listener below.
            builder.setNegativeButton("继续阅读", null);
        }
        // The listener is set on the dialog that show() returns, so any dismissal, whether by a
        // button or otherwise, finishes the activity.
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }
}
