package novel.ad.player;

/**
 * Lights the shared detail and download buttons (the cover is let go), each only when set.
 */
public final class ViewReleaseTask implements Runnable {
    @Override
    public void run() {
        if (NovelAdPlayerManager.detailBtnView != null) {
            NovelAdPlayerManager.detailBtnView.highlight();
        }
        if (NovelAdPlayerManager.downloadBtnView != null) {
            NovelAdPlayerManager.downloadBtnView.highlight();
        }
    }
}
