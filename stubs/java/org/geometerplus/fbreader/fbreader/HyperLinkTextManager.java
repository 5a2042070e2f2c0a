package org.geometerplus.fbreader.fbreader;

/** Stand-in for the reading engine's hyperlink manager: a_2 is a link on a page (its text and target). */
public class HyperLinkTextManager {
    public static class a_2 {
        public String text;
        public String target;
    }
}
