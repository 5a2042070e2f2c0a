package novel.ad.player;

/**
 * Releases the shared detail and download button views, each only when set.
 */
public final class ViewReleaseTask implements Runnable {
    @Override
    public void run() {
        if (NovelAdPlayerManager.detailBtnView != null) {
            NovelAdPlayerManager.detailBtnView.release();
        }
        if (NovelAdPlayerManager.downloadBtnView != null) {
            NovelAdPlayerManager.downloadBtnView.release();
        }
    }
}
