/*
 * Immutable request: the address is fixed at construction and read by ImageTask.
 */
package novel.core.lib.feature.image.task;

/** A picture to load: its address. */
public class ImageRequest {
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }
}
