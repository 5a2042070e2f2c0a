/*
 * Empty abstract base type; subclasses inherit only its public no-argument constructor.
 */
package novel.core.lib.common.book.cache;

public abstract class BookCacheEntry {

    public BookCacheEntry(){}
}
