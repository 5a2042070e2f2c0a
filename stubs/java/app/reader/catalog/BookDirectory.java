package app.reader.catalog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import sdk.novel.reader.data.SegmentStore;

/** Stand-in for the reading engine's book directory: the chapter headings of a text, in order (the SDK's TXT heading rule). */
public class BookDirectory {
    private final List<String> titles = new ArrayList<>();

    public BookDirectory(String text) {
        Matcher heading = SegmentStore.HEADING.matcher(text);
        while (heading.find()) {
            titles.add(heading.group().trim());
        }
    }

    public int size() {
        return titles.size();
    }

    public String titleAt(int index) {
        return titles.get(index);
    }
}
