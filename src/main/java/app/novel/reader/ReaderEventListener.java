/*
 * Callbacks the host implements so the reader can request banner and interstitial ad views, report
 * background and night-mode changes, signal impressions, entering and leaving a book, and supply a
 * CUID.
 */
package app.novel.reader;

import android.view.ViewGroup;

import app.novel.reader.model.NovelInfo;

public interface ReaderEventListener {

    void onRequestBannerAdView(ViewGroup container, NovelInfo novelInfo);

    void onRequestInterstitialAdView(ViewGroup container, NovelInfo novelInfo);

    void onReaderBackgroundChanged(ViewGroup adContainer,
                                   ViewGroup readContainer,
                                   int readerBackground,
                                   boolean isNightMode);

    void onNotifyImpression(ViewGroup container);

    void enterReader(NovelInfo novelInfo);

    void quitReader(NovelInfo novelInfo);

    /**
     * NovelSdkManager's UID provider returns this value.
     */
    String getCUid();
}
