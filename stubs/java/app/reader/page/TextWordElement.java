package app.reader.page;

/** Stand-in for the reading engine's word element: a piece of text at its char offset in the paragraph. */
public class TextWordElement extends TextElement {
    public final String text;
    public final int offset;

    public TextWordElement(String text, int offset) {
        this.text = text;
        this.offset = offset;
    }
}
