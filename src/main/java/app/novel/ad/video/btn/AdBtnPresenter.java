package app.novel.ad.video.btn;

/** What a video ad's buttons (AdBtnViewHolder) are shown by; [ad-video] fills it. */
public class AdBtnPresenter {
}
