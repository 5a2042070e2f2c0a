/*
 * Holder whose constructor takes a presenter but keeps no state.
 */
package app.novel.ad.video.btn;

public class AdBtnViewHolder {
    public AdBtnViewHolder(AdBtnPresenter adBtnPresenter) {
    }
}
