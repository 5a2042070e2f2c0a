/*
 * Holds a cached offline book and its chapter list, with bitField0 recording which book fields
 * were set. Instances come from the builder that newBuilder returns.
 */
package app.core.lib.novel.proto;

import java.util.ArrayList;
import java.util.List;

import novel.core.lib.reader.proto.OfflineProtoBuilder;

/** A cached offline book: id (bit 1), name (2), source type (4) and its chapters. */
public class OfflineProto {
    public int bitField0;
    public String id;
    public String name;
    public SourceType sourceType;
    /**
     * Starts empty and plays no part in isInitialized, so a book with no chapters still passes.
     */
    public List<ChapterProto> chapters = new ArrayList<>();

    public static OfflineProtoBuilder newBuilder() {
        return new OfflineProtoBuilder();
    }

    public String getId() { return id; }
    public String getName() { return name; }

    /** Id, name and source type are required. */
    public boolean isInitialized() {
        // 0x7 is bits 1, 2 and 4; e.g. 0x5 lacks the name and fails.
        return (bitField0 & 0x7) == 0x7;
    }
}
