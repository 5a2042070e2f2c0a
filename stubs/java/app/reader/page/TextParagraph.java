package app.reader.page;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * Stand-in for the reading engine's paragraph: the chapter's text model it belongs to, its index
 * there, its elements (one word element a char) and whether it is the chapter's last paragraph.
 */
public class TextParagraph {
    public final ZLTextModel model;
    public final int index;
    public final List<TextElement> elements = new ArrayList<>();
    public final boolean last;

    public TextParagraph(ZLTextModel model, int index, String text, boolean last) {
        this.model = model;
        this.index = index;
        this.last = last;
        for (int i = 0; i < text.length(); i++) {
            elements.add(new TextWordElement(text.substring(i, i + 1), i));
        }
    }
}
