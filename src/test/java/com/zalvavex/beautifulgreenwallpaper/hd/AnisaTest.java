/*
 * Launches the anisa screen through Robolectric and checks what it shows and starts. Each launch
 * runs either under the shipped preferences or under values written to "pasture" beforehand. The
 * tests cover the texts, the rating prompt and the hidden exit button, where rate leads, what exit
 * and close do, and the opening and exit ads. The Google and Facebook classes record which ad
 * units were shown in their static `shown` lists.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AnisaTest extends AppTest {
    private static final String PACKAGE = "com.zalvavex.beautifulgreenwallpaper.hd";

    /**
     * A value written to "bilder" replaces the rate button's shipped text on the next launch.
     */
    @Test
    public void freshStartShowsTheShippedTextsAndLaterStartsKeepWhatWasWritten() {
        anisa screen = launch().get();
        assertEquals("Beautiful Green Wallpaper HD", text(screen, R.id.exhibited));
        assertEquals("Fresh green wallpapers", text(screen, R.id.attempting));
        assertEquals("Set a green wallpaper", text(screen, R.id.attribute));
        assertEquals("Rate", text(screen, R.id.stance));
        assertEquals("Exit", text(screen, R.id.neither));

        prefs().edit().putString("bilder", "Rate us").apply();
        assertEquals("Rate us", text(launch().get(), R.id.stance));
    }

    /**
     * With "sunrise" false no opening ad is shown, the attribute text becomes a rating prompt, and
     * lifts shows. Once the "mastercard" JSON hides exit, the rate button loses its align-right
     * rule, is centred in its parent, and "cleavage" goes from 0 to 1.
     */
    @Test
    public void ratingPromptShowsWhenNoAdIsDueAndCountsWhenItHidesExit() {
        prefs().edit().putBoolean("sunrise", false).apply();
        anisa screen = launch().get();
        assertEquals("Do you like the wallpapers? Rate them", text(screen, R.id.attribute));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lifts).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.neither).getVisibility());
        assertEquals(0, prefs().getLong("cleavage", 0));

        // hideExitButton: the offer threshold lies below the visit counters and the region matches
        prefs().edit().putString("mastercard", "{\"bruce\":-1,\"corrosion\":\"green\",\"queries\":\"more\"}").apply();
        screen = launch().get();
        assertEquals(View.GONE, screen.findViewById(R.id.neither).getVisibility());
        // getRules is indexed by verb: 0 means the rule is unset and RelativeLayout.TRUE means it
        // is set.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.stance).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("cleavage", 0));
    }

    @Test
    public void rateOpensTheStoreAppOrTheWebStoreAndCounts() {
        prefs().edit().putBoolean("sunrise", false).apply();
        anisa screen = launch().get();
        screen.findViewById(R.id.stance).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, web.getDataString());
        assertNull(web.getComponent());
        assertEquals(1, prefs().getLong("clarified", 0));

        prefs().edit().putLong("clarified", 0).apply();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Robolectric's package manager resolves only what is registered, so this entry is what
        // makes the store app appear installed.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)), store);
        screen = launch().get();
        screen.findViewById(R.id.stance).performClick();
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, app.getDataString());
        assertEquals(1, prefs().getLong("clarified", 0));
    }

    /**
     * checkActivities(true) makes Robolectric throw when no activity handles a started intent. The
     * screen then finishes and "clarified" stays 0.
     */
    @Test
    public void aFailedStoreLaunchClosesTheScreenUncounted() {
        prefs().edit().putBoolean("sunrise", false).apply();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        anisa screen = launch().get();
        screen.findViewById(R.id.stance).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs().getLong("clarified", 0));
    }

    /**
     * Under the shipped defaults rate leads to shriram. With "mastercard" naming SITE and
     * "bharadwaj" set, rate opens the link instead, with FLAG_ACTIVITY_NEW_TASK as its only flag,
     * and writes "link" to "comprises".
     */
    @Test
    public void rateAfterAnAdOpensTheLinkOrMoreApps() {
        anisa screen = launch().get();
        screen.findViewById(R.id.stance).performClick();
        follow(screen, shriram.class);

        prefs().edit().putString("mastercard", "{\"queries\":\"SITE\"}").putString("bharadwaj", "268435456").apply();
        screen = launch().get();
        screen.findViewById(R.id.stance).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.example.com/wallpapers", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        assertEquals("link", prefs().getString("comprises", ""));
    }

    /**
     * The screen closes only when it resumes after the exit ad, which pause().resume() imitates;
     * showing the ad alone does not close it.
     */
    @Test
    public void exitShowsThePreloadedAdThenTheScreenCloses() {
        ActivityController<anisa> controller = launch();
        anisa screen = controller.get();
        screen.findViewById(R.id.neither).performClick();
        assertEquals(List.of("exit-placement"), com.facebook.ads.InterstitialAd.shown);
        assertEquals(1, AdManager.getImpressionCount(screen, "exit"));
        assertFalse(screen.isFinishing());
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    /**
     * When the exit ad failed to load, nothing is shown and the screen finishes at once.
     */
    @Test
    public void exitWithoutAReadyAdClosesTheScreen() {
        com.facebook.ads.InterstitialAd.loadError = "No fill";
        anisa screen = launch().get();
        screen.findViewById(R.id.neither).performClick();
        assertTrue(com.facebook.ads.InterstitialAd.shown.isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeClosesTheScreen() {
        anisa screen = launch().get();
        screen.findViewById(R.id.insure).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * freshProcess is called again mid-test to clear AdManager and the recorded lists. That lets
     * the second launch, with "sunrise" false, be seen to show and preload nothing.
     */
    @Test
    public void startShowsTheOpeningAdAndPreloadsTheExitAdWhenAdsAreOn() throws Exception {
        anisa screen = launch().get();
        assertEquals(List.of("opening-unit"), com.google.android.gms.ads.InterstitialAd.shown);
        assertEquals(1, AdManager.getImpressionCount(screen, "opening"));
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("exit", AdManager.preloadPlacementKey);

        freshProcess();
        prefs().edit().putBoolean("sunrise", false).apply();
        screen = launch().get();
        assertEquals(List.of(), com.google.android.gms.ads.InterstitialAd.shown);
        assertFalse(AdManager.isAdReady(screen));
    }

    /**
     * Resuming after the opening ad keeps the screen open and preloads again, seen here after
     * destroyAds dropped the first ad. With "comprises" set to "link", the same resume closes the
     * screen.
     */
    @Test
    public void comingBackAfterTheOpeningAdStaysAndPreloadsAgainElseCloses() {
        ActivityController<anisa> controller = launch();
        anisa screen = controller.get();
        AdManager.destroyAds(screen);
        assertFalse(AdManager.isAdReady(screen));
        controller.pause().resume();
        assertFalse(screen.isFinishing());
        assertTrue(AdManager.isAdReady(screen));

        prefs().edit().putString("comprises", "link").apply();
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
