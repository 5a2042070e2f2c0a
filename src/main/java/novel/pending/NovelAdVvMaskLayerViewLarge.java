package novel.pending;

/**
 * The large vertical-video ad's mask layer
 * (com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge, [ad-video]):
 * ButtonHandler, what its buttons' listeners are built with. This is the plain form the build's
 * callers need of a first-commit class still out of the build; it goes when that class comes in
 * (its importers' lines then name it again).
 */
public class NovelAdVvMaskLayerViewLarge {
    /** What the mask layer's buttons hand their taps to. */
    public interface ButtonHandler {
    }
}
