/*
 * Keeps the session that ChapterLoadThread reads through Logger.getNetworkHelper; each
 * construction replaces the static instance.
 */
package app.reader.load;

import app.reader.core.api.task.ReaderSession;

public class LoaderHolder {
    public static LoaderHolder instance;
    public ChapterLoadThread loadThread = null;
    public ReaderSession session;

    public LoaderHolder(ReaderSession session) {
        this.session = session;
        instance = this;
    }
}
