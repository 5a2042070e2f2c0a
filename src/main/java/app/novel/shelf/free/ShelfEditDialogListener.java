/*
 * Click handler that forwards a dialog confirm to the shelf edit activity's handleDialogConfirm.
 * It ignores which dialog or button fired.
 */
package app.novel.shelf.free;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditDialogListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfEditDialogListener(NovelShelfEditActivity novelShelfEditActivity) {
        this.activity = novelShelfEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        NovelShelfEditActivity.handleDialogConfirm(this.activity);
    }
}
