/*
 * Five ways a cached book or chapter is sourced; their ordinals follow this declared order.
 */
package app.core.lib.novel.proto;

/** How a cached catalog's book or chapter is had, in the order Logger maps the reader's format kinds to. */
public enum SourceType {
    ORGANIZED_REMOTE, PLAIN_LOCAL, ORGANIZED_LOCAL, ORGANIZED_MIXTURE, LOCAL_TXT
}
