package impl.client.novel.api.reader;

/**
 * Takes the answer to ReaderCallback.requestBookExtra: a pirated book's details; [rewards] gives it
 * its members.
 */
public interface BookExtraCallback {
}
