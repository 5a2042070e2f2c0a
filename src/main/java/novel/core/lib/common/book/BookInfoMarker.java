package novel.core.lib.common.book;

/**
 * Has no members; it is only usable as a type tag.
 */
public interface BookInfoMarker {

}
