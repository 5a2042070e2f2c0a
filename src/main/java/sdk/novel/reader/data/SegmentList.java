/*
 * Adds linear lookups by id or by title to the chapter list. Each returns the first match or -1,
 * and TextUtils.equals lets a null search match a null field.
 */
package sdk.novel.reader.data;

import android.text.TextUtils;

import java.util.ArrayList;

/** The chapters of a local TXT book, in file order. */
public class SegmentList extends ArrayList<ChapterSegment> {
    public int indexOfId(String id) {
        for (int i = 0; i < size(); i++) {
            if (TextUtils.equals(get(i).id, id)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfTitle(String title) {
        for (int i = 0; i < size(); i++) {
            if (TextUtils.equals(get(i).title, title)) {
                return i;
            }
        }
        return -1;
    }
}
