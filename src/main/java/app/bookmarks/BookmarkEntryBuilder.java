/*
 * Builds single bookmark messages for the protobuf lite runtime. Each field has a bit in flags
 * that records whether it was set. build copies every field value into the message but carries
 * over only the set bits, and clone and mergeFrom then take just the flagged fields. Only
 * paragraph has a setter, so callers set the other fields by assigning them and OR-ing their bit
 * into flags themselves.
 */
package app.bookmarks;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import data.bookmarks.Bookmarks;

import java.io.IOException;

public final class BookmarkEntryBuilder extends AbstractMessageLite.Builder<Bookmarks.Bookmark, BookmarkEntryBuilder> {
    public static BookmarkEntryBuilder create() {
        return new BookmarkEntryBuilder();
    }

    /**
     * Bit set of assigned fields, using the masks noted above each field; 0 means nothing is set.
     */
    public int flags;

    // flag: 0x01
    public Object startPosition = "";

    // flag: 0x02
    // 位置
    public Object endPosition = "";

    // flag: 0x04
    // 书签文本
    public Object text = "";

    // flag: 0x08
    // 书签笔记
    public Object note = "";

    // flag: 0x10
    // 添加时间
    public Object timestamp = "";

    // flag: 0x20
    // 段落索引
    public int paragraph;
    /**
     * Marks bit 0x20 along with the value, so setParagraph(0) still counts as set even though 0
     * equals the default.
     */
    public BookmarkEntryBuilder setParagraph(int value) {
        flags |= 0x20;
        paragraph = value;
        return this;
    }

    // flag: 0x40
    // the style
    public Object style = "";

    @Override
    public BookmarkEntryBuilder clone() {
        BookmarkEntryBuilder copy = BookmarkEntryBuilder.create();
        Bookmarks.Bookmark msg = this.build();
        if(msg == Bookmarks.Bookmark.DEFAULT_INSTANCE)
            return copy;
        int flags = msg.flags;
        if((flags & 0x01) == 0x01) {
            copy.flags |= 0x01;
            copy.startPosition = msg.startPosition;
        }
        if((flags & 0x02) == 0x02) {
            copy.flags |= 0x02;
            copy.endPosition = msg.endPosition;
        }
        if((flags & 0x04) == 0x04) {
            copy.flags |= 0x04;
            copy.text = msg.text;
        }
        if((flags & 0x08) == 0x08) {
            copy.flags |= 0x08;
            copy.note = msg.note;
        }
        if((flags & 0x10) == 0x10) {
            copy.flags |= 0x10;
            copy.timestamp = msg.timestamp;
        }
        if((flags & 0x20) == 0x20) {
            copy.setParagraph(msg.paragraph);
        }
        if((msg.flags & 0x40) == 0x40) {
            copy.flags |= 0x40;
            copy.style = msg.style;
        }
        return copy;
    }

    /**
     * Makes a new message each call: every field value is copied across whatever the flags say,
     * and only the set bits go into the message's flags, which decide what clone and mergeFrom
     * later take.
     */
    public Bookmarks.Bookmark build() {
        Bookmarks.Bookmark bookmark = new Bookmarks.Bookmark(this, null);
        int flags = this.flags;
        int from_bitField = 0;
        if((flags & 0x01) == 0x01) {
            from_bitField = 0x01;
        }
        bookmark.startPosition = this.startPosition;
        if((flags & 0x02) == 0x02) {
            from_bitField |= 0x02;
        }
        bookmark.endPosition = this.endPosition;
        if((flags & 0x04) == 0x04) {
            from_bitField |= 0x04;
        }
        bookmark.text = this.text;
        if((flags & 0x08) == 0x08) {
            from_bitField |= 0x08;
        }
        bookmark.note = this.note;
        if((flags & 0x10) == 0x10) {
            from_bitField |= 0x10;
        }
        bookmark.timestamp = this.timestamp;
        if((flags & 0x20) == 0x20) {
            from_bitField |= 0x20;
        }
        bookmark.paragraph = this.paragraph;
        if((flags & 0x40) == 0x40) {
            from_bitField |= 0x40;
        }
        bookmark.style = this.style;
        bookmark.flags = from_bitField;
        return bookmark;
    }

    /**
     * Same as build, since isInitialized never reports a missing field.
     */
    public Bookmarks.Bookmark buildPartial() {
        return build();
    }

    /** Takes the fields the message has set. */
    public BookmarkEntryBuilder mergeFrom(Bookmarks.Bookmark other) {
        // Set bits are OR-ed into this builder's flags and never cleared here, so fields this
        // builder already set stay marked even when the other message lacks them.
        if ((other.flags & 0x01) != 0) { flags |= 0x01; startPosition = other.startPosition; }
        if ((other.flags & 0x02) != 0) { flags |= 0x02; endPosition = other.endPosition; }
        if ((other.flags & 0x04) != 0) { flags |= 0x04; text = other.text; }
        if ((other.flags & 0x08) != 0) { flags |= 0x08; note = other.note; }
        if ((other.flags & 0x10) != 0) { flags |= 0x10; timestamp = other.timestamp; }
        if ((other.flags & 0x20) != 0) { setParagraph(other.paragraph); }
        if ((other.flags & 0x40) != 0) { flags |= 0x40; style = other.style; }
        return this;
    }

    @Override
    protected BookmarkEntryBuilder internalMergeFrom(Bookmarks.Bookmark other) {
        return mergeFrom(other);
    }

    @Override
    public BookmarkEntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        // Reads one full bookmark from the stream into a new message, then merges its set fields
        // into this builder.
        return mergeFrom(new Bookmarks.Bookmark(input, registry, null));
    }

    @Override
    public BookmarkEntryBuilder clear() {
        // Resetting flags along with the values means a later build or clone sees no field as set.
        flags = 0;
        startPosition = "";
        endPosition = "";
        text = "";
        note = "";
        timestamp = "";
        paragraph = 0;
        style = "";
        return this;
    }

    @Override
    public Bookmarks.Bookmark getDefaultInstanceForType() {
        return Bookmarks.Bookmark.DEFAULT_INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
