/*
 * Holds only the entry type: an immutable pair of display text and integer id, both fixed at
 * construction.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

/** The SDK's single-choice list dialog: its entries, each a text and an id. */
public class SingleChoiceDialog {
    /** One entry. */
    public static class Item {
        public final String text;
        public final int id;

        public Item(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }
}
