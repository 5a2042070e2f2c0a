/*
 * Mutable set of fields plus an item list, copied into a new PlaylistProto by build. The list
 * starts as a shared empty immutable list, so ensureItemsMutable must run before any item is
 * added, or the add throws UnsupportedOperationException.
 */
package novel.core.lib.reader.proto;

import java.util.ArrayList;
import java.util.List;

import app.core.lib.novel.proto.ItemProto;
import app.core.lib.novel.proto.PlaylistProto;
import app.core.lib.novel.proto.SourceType;

/** Builds a PlaylistProto from the fields and items set here (bitField0 tells which fields). */
public class PlaylistProtoBuilder {
    public int bitField0;
    public String id;
    public String name;
    public SourceType sourceType;
    public boolean finished;
    public List<ItemProto> items = java.util.Collections.emptyList();
    private boolean itemsMutable;

    public void ensureItemsMutable() {
        if (!itemsMutable) {
            // Copies at most once; assigning items directly afterwards is not copied again,
            // because the flag stays set.
            items = new ArrayList<>(items);
            itemsMutable = true;
        }
    }

    public PlaylistProto build() {
        PlaylistProto proto = new PlaylistProto();
        proto.bitField0 = bitField0;
        proto.id = id;
        proto.name = name;
        proto.sourceType = sourceType;
        proto.finished = finished;
        // Copying means later edits to the builder's list never reach the built proto.
        proto.items = new ArrayList<>(items);
        return proto;
    }
}
