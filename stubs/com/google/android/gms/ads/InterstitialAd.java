// Stand-in for the Google Mobile Ads SDK's interstitial (no registry serves the SDK as a library
// that runs here). An ad loads at once; a shown ad is recorded in `shown`; a run can make a load
// fail (loadError) or tap the ad on screen (tap).
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public static final List<String> shown = new ArrayList<>();
    public static InterstitialAd showing;
    public static int loadError;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (loadError != 0) {
            listener.onAdFailedToLoad(loadError);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown.add(adUnitId);
        showing = this;
        listener.onAdOpened();
    }

    /** The person taps the ad on screen and leaves the app. */
    public void tap() {
        listener.onAdLeftApplication();
        listener.onAdClosed();
    }
}
