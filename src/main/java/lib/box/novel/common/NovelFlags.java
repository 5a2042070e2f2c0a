/*
 * A compile-time constant flag; the private constructor keeps the class from being instantiated.
 */
package lib.box.novel.common;

/** Build switches of the SDK. */
public final class NovelFlags {

    /** A release build of the SDK. */
    public static final boolean ENABLED = true;

    private NovelFlags() {
    }
}
