/*
 * Gives the decimal text of the id: format(42) returns "42" and format(-7) returns "-7".
 */
package lib.novel.core.base.util.common.helper.impl.format;

/** Book ids as text. */
public final class IdUtils {
    private IdUtils() {
    }

    public static String format(long gid) {
        return String.valueOf(gid);
    }
}
