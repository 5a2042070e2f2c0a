/*
 * Static suffix, empty by default, which callers append.
 */
package impl.client.novel.story.pirated;

/** The parameters added to a pirated-site page's address. */
public final class PiratedUrlParams {
    public static String sQuerySuffix = "";
}
