/*
 * One-method interface through which a page supplies its title as text.
 */
package novelsdk.core.base.host.provider;

/** Gives the title of a page that the host shows (for sharing and statistics). */
public interface TitleProvider {
    String getTitle();
}
