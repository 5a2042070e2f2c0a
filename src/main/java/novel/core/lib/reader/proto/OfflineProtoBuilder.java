/*
 * Mutable set of fields plus a chapter list, copied into a new OfflineProto by build. The list
 * starts as a shared empty immutable list, so ensureChaptersMutable must run before anything is
 * added to it.
 */
package novel.core.lib.reader.proto;

import java.util.ArrayList;
import java.util.List;

import app.core.lib.novel.proto.ChapterProto;
import app.core.lib.novel.proto.OfflineProto;
import app.core.lib.novel.proto.SourceType;

/** Builds an OfflineProto from the fields and chapters set here (bitField0 tells which fields). */
public class OfflineProtoBuilder {
    public int bitField0;
    public String id;
    public String name;
    public SourceType sourceType;
    public List<ChapterProto> chapters = java.util.Collections.emptyList();
    private boolean chaptersMutable;

    public void ensureChaptersMutable() {
        if (!chaptersMutable) {
            // Copies at most once; from then on chapters is a private ArrayList. Assigning
            // chapters directly does not reset the flag, so a list assigned that way is not copied
            // here.
            chapters = new ArrayList<>(chapters);
            chaptersMutable = true;
        }
    }

    public OfflineProto build() {
        OfflineProto proto = new OfflineProto();
        proto.bitField0 = bitField0;
        proto.id = id;
        proto.name = name;
        proto.sourceType = sourceType;
        // Copying means later changes to the builder's list never reach the built proto.
        proto.chapters = new ArrayList<>(chapters);
        return proto;
    }
}
