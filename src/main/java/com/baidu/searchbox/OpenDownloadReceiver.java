package com.baidu.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import novel.shelf.NovelBookShelfManager;

/**
 * A finished download's notification tapped (its row's uri as the intent's data): a book opens in
 * the reader, any other file in the app that views its type.
 */
public class OpenDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri row = intent.getData();
        if (row == null) {
            return;
        }
        try (Cursor cursor = context.getContentResolver().query(row, new String[]{"_data", "mimetype", "gid"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            long gid = cursor.getLong(2);
            if (gid > 0) {
                NovelBookShelfManager.getInstance(context).startReader(context, String.valueOf(gid), "download", 0,
                        null, null, null, null, false, "0");
                return;
            }
            // The file goes to the other app through the app's file provider, with read access.
            Uri file = FileProvider.getUriForFile(context, "com.bjygwh.duqu.video.fileProvider", new File(cursor.getString(0)));
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, cursor.getString(1))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(view);
        }
    }
}
