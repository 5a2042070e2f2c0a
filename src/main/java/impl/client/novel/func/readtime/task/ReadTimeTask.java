package impl.client.novel.func.readtime.task;

/**
 * The reading-time task of a reading activity, which the reader runs while a book is read;
 * [rewards] counts the time.
 */
public class ReadTimeTask implements ReadTimeTaskHandle {
    public boolean destroyed;

    @Override
    public void destroy() {
        destroyed = true;
    }
}
