package app.reader.page;

/**
 * Stand-in for the reading engine's text cursor: a place in a chapter's text model, as a paragraph,
 * an element index in it and a char offset. A cursor without a paragraph is null (empty); the end
 * is past the last element of the chapter's last paragraph.
 */
public class TextCursor {
    public TextParagraph paragraph;
    public int elementIndex;
    public int charOffset;

    public void reset() {
        paragraph = null;
        elementIndex = 0;
        charOffset = 0;
    }

    public void setParagraph(TextParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public void setPosition(int elementIndex, int charOffset) {
        this.elementIndex = elementIndex;
        this.charOffset = charOffset;
    }

    public void setFrom(TextCursor other) {
        paragraph = other.paragraph;
        elementIndex = other.elementIndex;
        charOffset = other.charOffset;
    }

    public boolean isSameAs(TextCursor other) {
        return other != null && paragraph == other.paragraph && elementIndex == other.elementIndex
                && charOffset == other.charOffset;
    }

    public boolean isNull() {
        return paragraph == null;
    }

    public boolean isEmpty() {
        return isNull();
    }

    public boolean isAtEnd() {
        return paragraph != null && paragraph.last && elementIndex >= paragraph.elements.size();
    }

    public boolean isEnd() {
        return isAtEnd();
    }
}
