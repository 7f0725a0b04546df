// Stand-in for the Facebook Audience Network SDK's interstitial (no registry serves the SDK as a
// library that runs here). An ad loads at once; a shown ad is recorded in `shown`; a run can make a
// load fail (loadError) or tap the ad on screen (tap).
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd implements Ad {
    public static final List<String> shown = new ArrayList<>();
    public static InterstitialAd showing;
    public static String loadError;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loadError != null) {
            listener.onError(this, new AdError(loadError));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        shown.add(placementId);
        showing = this;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    /** The person taps the ad on screen. */
    public void tap() {
        listener.onAdClicked(this);
        listener.onInterstitialDismissed(this);
    }
}
