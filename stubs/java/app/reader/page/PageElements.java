package app.reader.page;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the reading engine's page elements: the elements a page draws. */
public class PageElements {
    public final List<TextElement> elements = new ArrayList<>();
}
