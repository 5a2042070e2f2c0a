/*
 * Holds one chapter of a cached offline book, with bitField0 recording which fields were set.
 * Instances come from the builder that newBuilder returns, and isInitialized checks the required
 * bits.
 */
package app.core.lib.novel.proto;

import novel.core.lib.reader.proto.ChapterProtoBuilder;

/** One chapter of a cached offline book (OfflineProto): start (bit 1), length (2), title (4), extra (8), source type (0x10). */
public class ChapterProto {
    public int bitField0;
    public int start;
    public int length;
    public String title;
    public String extra;
    public SourceType sourceType;

    public static ChapterProtoBuilder newBuilder() {
        return new ChapterProtoBuilder();
    }

    public String getTitle() { return title; }
    public String getExtra() { return extra; }

    /** Start, length, title and source type are required. */
    public boolean isInitialized() {
        // 0x17 is bits 1, 2, 4 and 0x10, so extra (8) may be missing; e.g. bitField0 0x0F masks to
        // 0x07, lacking source type, so false.
        return (bitField0 & 0x17) == 0x17;
    }
}
