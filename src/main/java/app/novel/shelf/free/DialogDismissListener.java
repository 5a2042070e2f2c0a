/*
 * Dismiss listener for the shelf edit screen that calls dismiss on the dialog it receives; the
 * activity passed to the constructor is not stored.
 */
package app.novel.shelf.free;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(NovelShelfEditActivity novelShelfEditActivity) {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
