package app.novel.ad.video.btn;

/** What a video ad's buttons (AdBtnViewHolder) are shown by; it has no members, and nothing in the build makes one. */
public class AdBtnPresenter {
}
