/*
 * Holds a book's cached catalog and its chapter items, with bitField0 recording which fields were
 * set; builders come from newBuilder.
 */
package app.core.lib.novel.proto;

import java.util.ArrayList;
import java.util.List;

import novel.core.lib.reader.proto.PlaylistProtoBuilder;

/** A book's cached catalog: id (bit 1), name (2), source type (4), finished (8) and its chapters. */
public class PlaylistProto {
    public int bitField0;
    public String id;
    public String name;
    public SourceType sourceType;
    public boolean finished;
    /**
     * Starts empty and is not checked by isInitialized.
     */
    public List<ItemProto> items = new ArrayList<>();

    public static PlaylistProtoBuilder newBuilder() {
        return new PlaylistProtoBuilder();
    }

    public String getId() { return id; }
    public String getName() { return name; }

    /** Id, source type and finished are required. */
    public boolean isInitialized() {
        // 0xD is bits 1, 4 and 8, so name (2) is not checked; e.g. 0xB masks to 0x9, lacking
        // source type, so false.
        return (bitField0 & 0xD) == 0xD;
    }
}
