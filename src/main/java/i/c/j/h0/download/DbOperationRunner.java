/*
 * Runnable that applies one DbOperation to the writable database of a DownloadDatabase helper, so
 * the operation can be handed to another thread. The writable database is opened on whichever
 * thread calls run.
 */
package i.c.j.h0.download;

import app.base.novel.shelf.data.db.DbOperation;

import download.db.DownloadDatabase;

public class DbOperationRunner implements Runnable{

    public final DownloadDatabase dbHelper;
    public final DbOperation operation;

    @Override
    public void run() {
        this.operation.perform(this.dbHelper.helper.getWritableDatabase());
        boolean success = this.operation.success;
    }

    public DbOperationRunner(DownloadDatabase downloadDatabase, DbOperation operation){
        this.dbHelper = downloadDatabase;
        this.operation = operation;
    }
}
