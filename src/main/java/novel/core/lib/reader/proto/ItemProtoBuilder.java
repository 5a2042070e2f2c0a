/*
 * Mutable set of fields that build copies unchanged into a new ItemProto on every call. Nothing is
 * validated or reset, so repeated builds give separate protos with equal fields, including count
 * and data.
 */
package novel.core.lib.reader.proto;

import app.core.lib.novel.proto.ItemProto;
import app.core.lib.novel.proto.SourceType;

/** Builds an ItemProto from the fields set here (bitField0 tells which). */
public class ItemProtoBuilder {
    public int bitField0;
    public String id;
    public String title;
    public String extra;
    public SourceType sourceType;
    public int count;
    public String data;

    public ItemProto build() {
        ItemProto proto = new ItemProto();
        proto.bitField0 = bitField0;
        proto.id = id;
        proto.title = title;
        proto.extra = extra;
        proto.sourceType = sourceType;
        proto.count = count;
        proto.data = data;
        return proto;
    }
}
