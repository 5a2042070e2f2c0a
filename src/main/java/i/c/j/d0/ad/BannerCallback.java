/*
 * Receives the four outcomes of a banner ad: show, close, click and error.
 */
package i.c.j.d0.ad;

public interface BannerCallback {
    void onShow();

    void onClose();

    void onClick();

    void onError();
}
