package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

import app.reader.catalog.BookDirectory;
import app.reader.page.TextParagraph;

/**
 * Stand-in for the reading engine's text model (org.geometerplus.zlibrary.text.model.ZLTextModel)
 * over plain text: one paragraph a line, and the directory of the chapter headings in it.
 */
public class ZLTextModel {
    public final String text;
    private final List<TextParagraph> paragraphs = new ArrayList<>();
    private final BookDirectory directory;

    /**
     * FBReader's ZLTextModel is an interface filled by its format readers; here this constructor
     * builds the model from plain text.
     */
    public ZLTextModel(String text) {
        this.text = text;
        String[] lines = text.replace("\r", "").split("\n", -1);
        int count = lines.length;
        while (count > 1 && lines[count - 1].isEmpty()) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            paragraphs.add(new TextParagraph(this, i, lines[i], i == count - 1));
        }
        directory = new BookDirectory(text);
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public TextParagraph getParagraph(int index) {
        return index >= 0 && index < paragraphs.size() ? paragraphs.get(index) : null;
    }

    /** The chars of the first count paragraphs. */
    public int getTextLength(int count) {
        int length = 0;
        for (int i = 0; i < count && i < paragraphs.size(); i++) {
            length += paragraphs.get(i).elements.size();
        }
        return length;
    }

    public BookDirectory getBookDirectory() {
        return directory;
    }
}
