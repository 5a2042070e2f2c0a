/*
 * Lets the protobuf parse methods read the whole bookmark list: parsePartialFrom builds it through
 * the list message's stream constructor, and the parseFrom variants inherited from AbstractParser
 * call it.
 */
package app.bookmarks;

import com.google.protobuf.InvalidProtocolBufferException;

import data.bookmarks.Bookmarks;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class BookmarkParser extends AbstractParser<Bookmarks> {
    @Override
    public Bookmarks parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Bookmarks(input, extensionRegistry, null);
    }
}
