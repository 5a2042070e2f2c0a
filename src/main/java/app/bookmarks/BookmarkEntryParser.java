/*
 * Lets the protobuf parse methods read a single bookmark: parsePartialFrom hands the stream and
 * registry to the message's stream constructor, and the parseFrom variants inherited from
 * AbstractParser call it.
 */
package app.bookmarks;

import com.google.protobuf.InvalidProtocolBufferException;

import data.bookmarks.Bookmarks;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class BookmarkEntryParser extends AbstractParser<Bookmarks.Bookmark> {
    @Override
    public Bookmarks.Bookmark parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Bookmarks.Bookmark(input, extensionRegistry, null);
    }
}
