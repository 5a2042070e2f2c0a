/*
 * Implements the reader's event listener with no ads and no reading records. Both ad requests hide
 * their container, and the other events do nothing. Only the CUID call does work: it reads an id
 * from the private novel_host preferences, or creates one there.
 */
package app.novel.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import app.novel.reader.model.NovelInfo;

/**
 * The video app's answers to the reader: the device's CUID, kept for the install. The app shows
 * no ads in the reader (no ad SDK is part of this build), so it hides the ad containers the
 * reader offers.
 */
public class HostReaderListener implements ReaderEventListener {

    private final SharedPreferences prefs;

    public HostReaderListener(Context context) {
        prefs = context.getSharedPreferences("novel_host", Context.MODE_PRIVATE);
    }

    @Override
    public void onRequestBannerAdView(ViewGroup container, NovelInfo novelInfo) {
        // The container is hidden and nothing is added to it; the interstitial request below is
        // handled the same way.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onRequestInterstitialAdView(ViewGroup container, NovelInfo novelInfo) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onReaderBackgroundChanged(ViewGroup adContainer, ViewGroup readContainer, int readerBackground, boolean isNightMode) {
        // no ad is shown, so nothing has to match the reader's background
    }

    @Override
    public void onNotifyImpression(ViewGroup container) {
        // no ad is shown, so none is seen
    }

    @Override
    public void enterReader(NovelInfo novelInfo) {
        // the video app keeps no reading record of its own
    }

    @Override
    public void quitReader(NovelInfo novelInfo) {
        // the video app keeps no reading record of its own
    }

    /** A random id made on first use and kept for the install. */
    @Override
    public synchronized String getCUid() {
        // synchronized keeps two first calls on this listener from each making and storing a
        // different id. apply updates the in-memory preferences at once, so a later call reads the
        // stored id.
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            // A UUID with its hyphens removed and upper-cased, which gives 32 hexadecimal
            // characters.
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
