/*
 * Drives AdManager's static API against the Google, Facebook and Unity ad classes. Each test reads
 * what those classes record in their static `shown` lists and what AdManager counts in the
 * "pasture" preferences. Every test starts from AppTest's cleared static state, then gets a fresh
 * Activity with the shipped preference defaults and an init call. The tests cover loading against
 * preloading, Unity's wait for readiness, error toasts, per-day counts, interstitial pacing, and
 * how a preloaded ad is tied to its screen.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.util.List;

public class AdManagerTest extends AppTest {
    private Activity screen;

    @Before
    public void shippedSettings() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.setDefaultValues(screen, "pasture", 0, R.xml.pasture, false);
        AdManager.init(screen);
    }

    /**
     * loadAd shows its ad at once, while preloadAd holds one until recordImpressionAndShow, so
     * each list has the loaded ad first. For Unity the text after '#' is the placement that is
     * shown: "7#u1" shows "u1".
     */
    @Test
    public void eachNetworkLoadsAndShowsOrPreloadsForLater() {
        // "AdMob" here and "admob" in other tests both reach the Google class.
        AdManager.setNetwork("AdMob");
        AdManager.loadAd("g1", screen, 0L, "p");
        AdManager.preloadAd("g2", screen, "q");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.recordImpressionAndShow(screen, 0, "q");
        assertEquals(List.of("g1", "g2"), com.google.android.gms.ads.InterstitialAd.shown);

        AdManager.setNetwork("facebook");
        AdManager.loadAd("f1", screen, 0L, "p");
        AdManager.preloadAd("f2", screen, "q");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.recordImpressionAndShow(screen, 0, "q");
        assertEquals(List.of("f1", "f2"), com.facebook.ads.InterstitialAd.shown);

        AdManager.setNetwork("unity");
        AdManager.loadAd("7#u1", screen, 0L, "p");
        AdManager.preloadAd("7#u2", screen, "q");
        assertTrue(AdManager.isAdReady(screen));
        AdManager.recordImpressionAndShow(screen, 0, "q");
        assertEquals(List.of("u1", "u2"), UnityAds.shown);
    }

    /**
     * On initialize, the Unity class makes ready the placement last passed to isReady, unless
     * `loading` is set. So "u" is already ready from preloadAd and loadAd shows it at once. "v" is
     * held back until the test calls UnityAds.loaded, and AdManager shows it from that readiness
     * callback.
     */
    @Test
    public void aUnityAdAskedForByLoadAdShowsWhenAlreadyReadyOrReadyAfterAReadinessCheck() {
        AdManager.setNetwork("unity");
        AdManager.preloadAd("7#u", screen, "q");
        AdManager.loadAd("7#u", screen, 0L, "p");
        assertEquals(List.of("u"), UnityAds.shown);

        UnityAds.loading = true;
        AdManager.loadAd("7#v", screen, 0L, "p");
        AdManager.isAdReady(screen);
        UnityAds.loaded("v");
        assertEquals(List.of("u", "v"), UnityAds.shown);
    }

    /**
     * Under the shipped defaults a Google failure gives no toast. With "regulation" true, each
     * failure toasts: Google as its code plus ": ad error", Facebook with its message, Unity with
     * its initialize error, and an unknown network with a fixed text.
     */
    @Test
    public void errorsAndAnUnknownNetworkToastOnlyUnderRegulation() {
        com.google.android.gms.ads.InterstitialAd.loadError = 3;
        AdManager.setNetwork("admob");
        AdManager.loadAd("g", screen, 0L, "p");
        assertNull(ShadowToast.getLatestToast());

        prefs().edit().putBoolean("regulation", true).apply();
        AdManager.loadAd("g", screen, 0L, "p");
        assertEquals("3: ad error", ShadowToast.getTextOfLatestToast());
        com.facebook.ads.InterstitialAd.loadError = "No fill";
        AdManager.setNetwork("facebook");
        AdManager.preloadAd("f", screen, "q");
        assertEquals("No fill", ShadowToast.getTextOfLatestToast());
        UnityAds.initError = "Bad game";
        AdManager.setNetwork("unity");
        AdManager.loadAd("7#u", screen, 0L, "p");
        assertEquals("Bad game", ShadowToast.getTextOfLatestToast());
        AdManager.setNetwork("other");
        AdManager.preloadAd("x", screen, "q");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts are kept per placement and summed under "all": one Facebook and one Google impression
     * and tap give 1 for "q", 1 for "p" and 2 for "all".
     */
    @Test
    public void impressionsAndClicksCountPerPlacementAndOverallForToday() {
        AdManager.setNetwork("facebook");
        AdManager.preloadAd("f", screen, "q");
        AdManager.recordImpressionAndShow(screen, 0, "q");
        com.facebook.ads.InterstitialAd.showing.tap();
        AdManager.setNetwork("admob");
        AdManager.loadAd("g", screen, 0L, "p");
        com.google.android.gms.ads.InterstitialAd.showing.tap();
        assertEquals(1, AdManager.getImpressionCount(screen, "q"));
        assertEquals(1, AdManager.getImpressionCount(screen, "p"));
        assertEquals(2, AdManager.getImpressionCount(screen, "all"));
        assertEquals(1, AdManager.getClickCount(screen, "q"));
        assertEquals(1, AdManager.getClickCount(screen, "p"));
        assertEquals(2, AdManager.getClickCount(screen, "all"));

        // A finished or failed Unity ad counts as a click under its own placement; a skipped one doesn't
        AdManager.setNetwork("unity");
        AdManager.preloadAd("7#u", screen, "u");
        AdManager.recordImpressionAndShow(screen, 0, "u");
        UnityAds.finish(UnityAds.FinishState.SKIPPED);
        assertEquals(0, AdManager.getClickCount(screen, "u"));
        UnityAds.finish(UnityAds.FinishState.COMPLETED);
        UnityAds.finish(UnityAds.FinishState.ERROR);
        assertEquals(2, AdManager.getClickCount(screen, "u"));

        // Today's count sits under "curling" plus the yyyyMMdd day plus the placement, so a count
        // under an older day leaves "q" at 1.
        prefs().edit().putLong("curling19990101q", 5).apply();
        assertEquals(1, AdManager.getImpressionCount(screen, "q"));
    }

    /**
     * With the arguments 2, 3, 2, the first two calls are skipped, the third shows, and then every
     * third call shows, giving true on calls 3 and 6. Once today's "curling" count for "s" stands
     * at 2, no further call shows.
     */
    @Test
    public void interstitialSkipsTheFirstCallsThenShowsEveryMthUpToTheDailyCap() {
        boolean[] shows = new boolean[6];
        for (int i = 0; i < 6; i++) shows[i] = AdManager.shouldShowInterstitial(screen, "s", 2L, 3L, 2L);
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(shows));

        // java.sql.Date prints yyyy-mm-dd in the default time zone; without the dashes that is the
        // day form the keys use.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs().edit().putLong("curling" + today + "s", 2).apply();
        for (int i = 0; i < 3; i++) assertFalse(AdManager.shouldShowInterstitial(screen, "s", 2L, 3L, 2L));
    }

    /**
     * Another Activity sees the preloaded ad as not ready, and showing it there counts nothing and
     * shows nothing. destroyAds then drops the ad for its own screen too.
     */
    @Test
    public void aPreloadedAdIsReadyAndShownOnlyOnItsOwnScreenUntilDestroyed() {
        AdManager.setNetwork("admob");
        AdManager.preloadAd("g", screen, "q");
        Activity other = Robolectric.buildActivity(CountdownActivity.class).setup().get();
        assertFalse(AdManager.isAdReady(other));
        AdManager.recordImpressionAndShow(other, 0, "q");
        assertEquals(0, AdManager.getImpressionCount(screen, "q"));
        assertTrue(com.google.android.gms.ads.InterstitialAd.shown.isEmpty());

        assertTrue(AdManager.isAdReady(screen));
        AdManager.destroyAds(screen);
        assertFalse(AdManager.isAdReady(screen));
    }
}
