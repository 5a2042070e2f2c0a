package impl.client.novel.api.reader;

/**
 * Takes the answer to ReaderCallback.requestBookExtra: a pirated book's details; it has no
 * members, and nothing in the build answers it.
 */
public interface BookExtraCallback {
}
