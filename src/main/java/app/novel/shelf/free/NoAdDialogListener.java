/*
 * Click handler for the no-ad dialog on the shelf edit screen. When the shelf state holds book
 * info that has data, it clears the activity stack and finishes the edit activity. A click event
 * for the no-ad entry is then reported for every click.
 */
package app.novel.shelf.free;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import lib.box.runtime.app.ActivityStack;
import app.novel.ShelfState;
import app.reader.book.BookInfo;
import pay.widget.purchase.AdEventBus;

public class NoAdDialogListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;
    public final ShelfState shelfState;

    public NoAdDialogListener(NovelShelfEditActivity novelShelfEditActivity, ShelfState state) {
        this.activity = novelShelfEditActivity;
        this.shelfState = state;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ShelfState state = this.shelfState;
        if (state != null) {
            BookInfo bookInfo = state.bookInfo;
            if (bookInfo != null && bookInfo.data != null) {
                ActivityStack.clearStack();
                this.activity.finish();
            }
        }
        AdEventBus.onEvent("novel", "click", "bookshelf", "noad", "sj", null, null, null);
    }
}
