/*
 * A plain holder; clicked is false until set.
 */
package impl.common.novel.stat.model;

/** What the statistics keep of a shown ad: whether it was tapped. */
public class AdStatInfo {
    public boolean clicked;
}
