package novel.pending;

/**
 * The video ad's cover and mask (novel.ad.player.AdVisibilityController, [ad-video]):
 * ClickListener, what takes a tap on the video (its view's width and height). This is the plain
 * form the build's callers need of a first-commit class still out of the build; it goes when that
 * class comes in (its importers' lines then name it again).
 */
public class AdVisibilityController {
    /** Takes a tap on the ad's video. */
    public interface ClickListener {
        void clickVideoArea(int width, int height);
    }
}
