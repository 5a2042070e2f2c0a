/*
 * Mutable set of fields that build copies one to one into a new ChapterProto. build neither checks
 * nor clears them, so one builder can be reused, and each build gives a separate proto with the
 * same values.
 */
package novel.core.lib.reader.proto;

import app.core.lib.novel.proto.ChapterProto;
import app.core.lib.novel.proto.SourceType;

/** Builds a ChapterProto from the fields set here (bitField0 tells which). */
public class ChapterProtoBuilder {
    public int bitField0;
    public int start;
    public int length;
    public String title;
    public String extra;
    public SourceType sourceType;

    public ChapterProto build() {
        ChapterProto proto = new ChapterProto();
        proto.bitField0 = bitField0;
        proto.start = start;
        proto.length = length;
        proto.title = title;
        proto.extra = extra;
        proto.sourceType = sourceType;
        return proto;
    }
}
