/*
 * Hand-written protobuf lite messages for the bookmark list and its entries. The stream
 * constructors read the wire format tag by tag, and writeTo and getSerializedSize walk the same
 * fields, so all three must change together. String fields are held as Object so they can hold
 * either a String or a ByteString, and a helper turns either one into text. Builders come from
 * BookmarkListBuilder and BookmarkEntryBuilder, and toBuilder merges the current message into a
 * new one.
 */
package data.bookmarks;

import app.bookmarks.BookmarkEntryBuilder;
import app.bookmarks.BookmarkEntryParser;
import app.bookmarks.BookmarkListBuilder;
import app.bookmarks.BookmarkParser;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A book's bookmarks as the protocol buffer message the bookmark file holds (BookmarkManager writes
 * it whole after each change): field 1, repeated, the bookmarks. Each Bookmark has its start (1) and
 * end (2) place ("paragraph:element:char"), text (3: the place it marks), note (4: the marked text),
 * time (5), chapter index (6) and style (7); flags tells which of the seven were set.
 */
public final class Bookmarks extends AbstractMessageLite<Bookmarks, BookmarkListBuilder> {
    /**
     * The shared empty message returned by getDefaultInstanceForType; it has no entries.
     */
    public static final Bookmarks DEFAULT_INSTANCE = new Bookmarks(null, null);
    public static final Parser<Bookmarks> PARSER = new BookmarkParser();

    /**
     * Starts as an immutable empty list and after parsing becomes an unmodifiable list, so it is
     * never changed in place.
     */
    public List<Bookmark> entries = Collections.emptyList();

    public Bookmarks(BookmarkListBuilder builder, Object unused) {
    }

    public Bookmarks(CodedInputStream input, ExtensionRegistryLite registry, Object unused)
            throws InvalidProtocolBufferException {
        List<Bookmark> read = new ArrayList<>();
        try {
            // readTag returns 0 at the end of input, which ends the loop.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited Bookmark
                // message.
                if (tag == 10) {
                    read.add(input.readMessage(Bookmark.PARSER, registry));
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
        entries = Collections.unmodifiableList(read);
    }

    public static BookmarkListBuilder newBuilder() {
        return BookmarkListBuilder.create();
    }

    @Override
    public BookmarkListBuilder toBuilder() {
        return BookmarkListBuilder.create().mergeFrom(this);
    }

    @Override
    public BookmarkListBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each entry is written as field 1, the tag the parser accepts, so a written list reads
        // back in the same order.
        for (Bookmark entry : entries) {
            output.writeMessage(1, entry);
        }
    }

    @Override
    public int getSerializedSize() {
        // Sums the per-entry sizes that writeTo produces. Each entry costs one tag byte, its
        // length prefix and its body, so two 10-byte entries give 1 + 1 + 10 twice, which is 24.
        int size = 0;
        for (Bookmark entry : entries) {
            size += CodedOutputStream.computeMessageSize(1, entry);
        }
        return size;
    }

    @Override
    public Parser<Bookmarks> getParserForType() {
        return PARSER;
    }

    @Override
    public Bookmarks getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        // There are no required fields, so every message counts as initialized.
        return true;
    }

    /** One bookmark. */
    public static final class Bookmark extends AbstractMessageLite<Bookmark, BookmarkEntryBuilder> {
        public static final Bookmark DEFAULT_INSTANCE = new Bookmark(null, null);
        public static final Parser<Bookmark> PARSER = new BookmarkEntryParser();

        /**
         * Bit (field - 1) is set for each field that was read, and only flagged fields are written
         * back; field 6, for example, sets bit 5 (value 32).
         */
        public int flags;
        /**
         * Each string field holds either a String (default "") or a ByteString, and the getters
         * turn either one into text.
         */
        public Object startPosition = "";
        public Object endPosition = "";
        public Object text = "";
        public Object note = "";
        public Object timestamp = "";
        public int paragraph;
        public Object style = "";

        public Bookmark(BookmarkEntryBuilder builder, Object unused) {
        }

        public Bookmark(CodedInputStream input, ExtensionRegistryLite registry, Object unused)
                throws InvalidProtocolBufferException {
            try {
                for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                    // The low three bits of a tag are the wire type and the rest is the field
                    // number; tag 48 is field 6 with wire type 0, a varint.
                    int field = tag >>> 3;
                    if (field == 6 && (tag & 7) == 0) {
                        paragraph = input.readInt32();
                    } else if (field >= 1 && field <= 7 && field != 6 && (tag & 7) == 2) {
                        setString(field, input.readStringRequireUtf8());
                    } else if (input.skipField(tag)) {
                        continue;
                    } else {
                        break;
                    }
                    // For example, tag 10 (field 1) sets bit 0, so flags becomes 1, and a later
                    // tag 48 (field 6) sets bit 5, giving 33.
                    flags |= 1 << (field - 1);
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        private void setString(int field, String value) {
            switch (field) {
                case 1: startPosition = value; break;
                case 2: endPosition = value; break;
                case 3: text = value; break;
                case 4: note = value; break;
                case 5: timestamp = value; break;
                // Only field 7 reaches the default branch, because the caller passes only 1 to 5
                // or 7.
                default: style = value; break;
            }
        }

        private static String string(Object value) {
            // A ByteString is decoded as UTF-8; anything else, normally a String, goes through
            // String.valueOf.
            return value instanceof ByteString ? ((ByteString) value).toStringUtf8() : String.valueOf(value);
        }

        private Object[] strings() {
            // The array is indexed by field number minus one; slot 5 is null because field 6 is
            // the int paragraph, which the loops handle on their own.
            return new Object[]{startPosition, endPosition, text, note, timestamp, null, style};
        }

        public String getStartPosition() {
            return string(startPosition);
        }

        public String getEndPosition() {
            return string(endPosition);
        }

        public String getText() {
            return string(text);
        }

        public String getNote() {
            return string(note);
        }

        public String getTimestamp() {
            return string(timestamp);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            Object[] strings = strings();
            // Fields are written in ascending order, skipping any whose bit is clear; with flags
            // 33, only fields 1 and 6 are written.
            for (int field = 1; field <= 7; field++) {
                if ((flags & (1 << (field - 1))) == 0) {
                    continue;
                }
                if (field == 6) {
                    output.writeInt32(6, paragraph);
                } else {
                    output.writeString(field, string(strings[field - 1]));
                }
            }
        }

        @Override
        public int getSerializedSize() {
            Object[] strings = strings();
            int size = 0;
            for (int field = 1; field <= 7; field++) {
                if ((flags & (1 << (field - 1))) == 0) {
                    continue;
                }
                // The parent list writes this size as the entry's length prefix before writeTo's
                // bytes, so this count must match writeTo field for field.
                size += field == 6 ? CodedOutputStream.computeInt32Size(6, paragraph)
                        : CodedOutputStream.computeStringSize(field, string(strings[field - 1]));
            }
            return size;
        }

        @Override
        public BookmarkEntryBuilder toBuilder() {
            return BookmarkEntryBuilder.create().mergeFrom(this);
        }

        @Override
        public BookmarkEntryBuilder newBuilderForType() {
            // Unlike toBuilder, this builder starts empty and copies nothing from this message.
            return BookmarkEntryBuilder.create();
        }

        @Override
        public Parser<Bookmark> getParserForType() {
            return PARSER;
        }

        @Override
        public Bookmark getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    }
}
