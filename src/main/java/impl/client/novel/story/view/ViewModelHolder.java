/*
 * Holds one shared ReaderViewModel, created when the class loads.
 */
package impl.client.novel.story.view;

/** The one ReaderViewModel of the app. */
public final class ViewModelHolder {
    public static final ReaderViewModel sViewModel = new ReaderViewModel();

    private ViewModelHolder() {
    }
}
