/*
 * Builds the list message that holds all bookmarks, sharing its entry list with built messages
 * until a change is needed. Bit 0x01 of flags marks that entries is a private ArrayList this
 * builder may change. buildPartial freezes that list into the message and clears the bit, and
 * ensureEntriesIsMutable copies the list before any later change, so messages already built keep
 * their contents.
 */
package app.bookmarks;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;

import data.bookmarks.Bookmarks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookmarkListBuilder extends AbstractMessageLite.Builder<Bookmarks, BookmarkListBuilder> {
    public static BookmarkListBuilder create() {
        return new BookmarkListBuilder();
    }

    public List<Bookmarks.Bookmark> entries = Collections.emptyList(); // 书签列表
    public int flags;

    public Bookmarks.Bookmark getEntry(int index) {
        return entries.get(index);
    }

    @Override
    public BookmarkListBuilder clone() {
        // buildPartial freezes this list first, so the copy and this builder share it and each
        // copies it before changing it.
        BookmarkListBuilder copy = BookmarkListBuilder.create().mergeFrom(buildPartial());
        return copy;
    }

    public Bookmarks build() {
        Bookmarks result = buildPartial();
        if(!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }

        return result;
    }

    public BookmarkListBuilder mergeFrom(Bookmarks other) {
        if(other == Bookmarks.DEFAULT_INSTANCE) {
            return this;
        }

        // Merging an empty list changes nothing; into an empty builder the other list is taken by
        // reference with the bit cleared, so the first later change copies it.
        if(!other.entries.isEmpty()) {
            if(entries.isEmpty()) {
                entries = other.entries;
                flags = (flags & ~0x01);
            } else {
                ensureEntriesIsMutable();
                entries.addAll(other.entries);
            }
        }

        return this;
    }

    public Bookmarks buildPartial() {
        Bookmarks result = new Bookmarks(this, null);
        int from_bitField = flags;
        // Example: after two adds the bit is set; building gives the message an unmodifiable view
        // and clears the bit, and adding a third copies both entries into a new list, leaving the
        // message at two.
        if((flags & 0x01) == 0x01) {
            entries = Collections.unmodifiableList(entries);
            flags = (from_bitField & ~0x01);
        }

        result.entries = entries;

        return result;
    }

    public final void ensureEntriesIsMutable() {
        if ((flags & 0x01) != 0x01) {
            entries = new ArrayList<Bookmarks.Bookmark>(entries);
            flags |= 0x01;
        }
    }


    @Override
    protected BookmarkListBuilder internalMergeFrom(Bookmarks other) {
        return mergeFrom(other);
    }

    @Override
    public BookmarkListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFrom(new Bookmarks(input, registry, null));
    }

    @Override
    public BookmarkListBuilder clear() {
        entries = Collections.emptyList();
        flags = 0;
        return this;
    }

    @Override
    public Bookmarks getDefaultInstanceForType() {
        return Bookmarks.DEFAULT_INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
