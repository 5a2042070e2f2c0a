package app.reader.page;

/** Stand-in for the reading engine's text element: one drawable piece of a paragraph. */
public class TextElement {
}
