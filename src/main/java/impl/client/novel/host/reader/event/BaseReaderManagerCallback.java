package impl.client.novel.host.reader.event;

import app.reader.chapter.ReaderCallback;

/**
 * The base of the host's reader callback (NovelCoreReaderManagerCallbackImpl): what the reader asks
 * of the host is ReaderCallback.
 */
public abstract class BaseReaderManagerCallback implements ReaderCallback {
}
