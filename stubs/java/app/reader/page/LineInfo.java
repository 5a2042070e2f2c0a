package app.reader.page;

/**
 * Stand-in for the reading engine's line: the part of a paragraph it shows (from element and char
 * offset to element and char offset) and whether it is shown (hidden: counted as a shown line).
 */
public class LineInfo {
    public TextParagraph paragraph;
    public int startIndex;
    public int startOffset;
    public int endIndex;
    public int endOffset;
    public boolean hidden;

    public LineInfo(TextParagraph paragraph, int startIndex, int endIndex) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.hidden = true;
    }

    /** The line's text: its elements' text from startIndex to endIndex. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (int i = startIndex; i < endIndex && i < paragraph.elements.size(); i++) {
            text.append(((TextWordElement) paragraph.elements.get(i)).text);
        }
        return text.toString();
    }
}
