/*
 * Tags a page element with a Type that is fixed once the element is built.
 */
package reader.text.element;

/** Something a page shows besides its text, by type (the chapter-end comment entry). */
public class PageElement {
    public enum Type {
        TEXT,
        CHAPTER_END_COMMENT
    }

    public final Type type;

    public PageElement(Type type) {
        this.type = type;
    }
}
