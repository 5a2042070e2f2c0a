/*
 * Single-method contract that returns a directory path as a string.
 */
package impl.client.novel.host.path;

/** Gives a web view's cache directory. */
public interface PathProvider {
    String getPath();
}
