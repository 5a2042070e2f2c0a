package app.bookmarks;

import c.c.j.d0.p.l_2;

import data.bookmarks.Bookmarks;

import i.c.j.f.p.c_2;
import i.c.j.f.p.e_2;
import i.c.j.f.p.g_2;

public final class BookmarkEntryParser extends c_2 {
    @Override
    public Object a(e_2 input, g_2 extensionRegistry) throws l_2 {
        // Parses one bookmark entry from the input stream.
        return new Bookmarks.Bookmark(input, extensionRegistry, null);
    }
}
