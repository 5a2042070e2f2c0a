/*
 * Holds one catalog chapter, with bitField0 recording which fields were set. Instances come from
 * the builder that newBuilder returns, and isInitialized checks the required bits.
 */
package app.core.lib.novel.proto;

import novel.core.lib.reader.proto.ItemProtoBuilder;

/**
 * One chapter of a cached catalog (PlaylistProto): id (bit 1), title (2), extra (4), source type
 * (8), data (0x10: a String, or ProtoBytes as read) and count (0x20); bitField0 tells which are set.
 */
public class ItemProto {
    public int bitField0;
    public String id;
    public String title;
    public String extra;
    public SourceType sourceType;
    public int count;
    /**
     * Typed Object because it holds either a String or the ProtoBytes it was read as.
     */
    public Object data;

    public static ItemProtoBuilder newBuilder() {
        return new ItemProtoBuilder();
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getExtra() { return extra; }

    /** Id, title, source type, data and count are required. */
    public boolean isInitialized() {
        // 0x3B is 1+2+8+0x10+0x20, leaving out extra (4); e.g. 0x1F masks to 0x1B, which lacks
        // count, so false.
        return (bitField0 & 0x3B) == 0x3B;
    }
}
