/*
 * One callback; true means night, false means day.
 */
package novel.sdk.core.host.ad;

/** What an ad view's root (NovelAdRootView) hands on: the reader's switch between day and night. */
public interface AdViewProcessor {
    void onThemeChanged(boolean nightMode);
}
