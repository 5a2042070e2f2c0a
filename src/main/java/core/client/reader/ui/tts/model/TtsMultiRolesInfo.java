/*
 * A plain Serializable holder. enabled starts false and freeDuration 0 until set.
 */
package core.client.reader.ui.tts.model;

import java.io.Serializable;

/** A book's multi-role listening offer: whether it is on and its free listening time; nothing in the build fills it. */
public class TtsMultiRolesInfo implements Serializable {
    public boolean enabled;
    public long freeDuration;
}
