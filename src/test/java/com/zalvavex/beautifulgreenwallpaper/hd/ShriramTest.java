/*
 * Checks the shriram more-apps screen, reached the way the app reaches it: through anisa's rate
 * button after the opening ad. It also checks the CountdownActivity that paces the screen's ad.
 * Intents the screen starts queue up in Robolectric, so the countdown intent started on opening
 * must be taken off first before later intents can be read.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class ShriramTest extends AppTest {
    /** The more-apps screen as the app opens it: the launcher's rate button after the opening ad. */
    private static shriram open() {
        anisa launcher = launch().get();
        launcher.findViewById(R.id.stance).performClick();
        return follow(launcher, shriram.class).get();
    }

    @Test
    public void tilesShowTheirAppsAndOpenTheirStorePages() {
        shriram screen = open();
        assertEquals("More apps", text(screen, R.id.svcd));
        int[] titles = {R.id.archived, R.id.vouchers, R.id.tahir, R.id.sesame, R.id.railways, R.id.gage, R.id.driveway, R.id.committing};
        int[] labels = {R.id.paandu, R.id.joaquin, R.id.barney, R.id.weddings, R.id.nithik, R.id.daisy, R.id.boeing, R.id.repay};
        int[] images = {R.id.exactly, R.id.yielding, R.id.monterey, R.id.cardboard, R.id.rated, R.id.roth, R.id.fields, R.id.thumbzilla};
        String[] apps = {"Forest", "Leaves", "Meadow", "Moss", "Fern", "Jade", "Lime", "Olive"};
        shadowOf(screen).getNextStartedActivity(); // the opening ad's countdown
        // Tile i pairs a title, a "Free" label and an image. Clicking the image opens the store
        // page for com.example plus the lower-cased title, so "Forest" opens
        // ...?id=com.example.forest.
        for (int i = 0; i < 8; i++) {
            assertEquals(apps[i], text(screen, titles[i]));
            assertEquals("Free", text(screen, labels[i]));
            screen.findViewById(images[i]).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i].toLowerCase(),
                    shadowOf(screen).getNextStartedActivity().getDataString());
        }
        // illinois closes the screen.
        screen.findViewById(R.id.illinois).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * After "mastercard" is removed, neither the second launch nor a shriram screen built with no
     * intent adds an ad. Only the first launch's Google opening unit is recorded.
     */
    @Test
    public void withoutStoredAdRulesTheScreensOpenWithoutAds() {
        launch();
        prefs().edit().remove("mastercard").apply();
        launch();
        shriram screen = Robolectric.buildActivity(shriram.class).setup().get();
        assertEquals("More apps", text(screen, R.id.svcd));
        assertEquals(List.of("opening-unit"), com.google.android.gms.ads.InterstitialAd.shown);
    }

    /**
     * The share menu item sends the app's own web store URL as plain text through ACTION_SEND.
     */
    @Test
    public void shareSendsTheStoreLinkAsText() {
        shriram screen = open();
        shadowOf(screen).getNextStartedActivity(); // the opening ad's countdown
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvavex.beautifulgreenwallpaper.hd",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The "more" impression is counted as soon as the countdown starts, before its ad shows. The
     * countdown gets 2000 in "ribbons" and a message in "liberia". Once 2000 ms pass on the main
     * looper, it finishes with RESULT_OK and a "shown" extra, and feeding that result back to
     * shriram is what shows "more-unit".
     */
    @Test
    public void openingAdWaitsForTheCountdownThenShows() {
        shriram screen = open();
        assertEquals(List.of("opening-unit"), com.google.android.gms.ads.InterstitialAd.shown);
        assertEquals(1, AdManager.getImpressionCount(screen, "more"));
        ActivityController<CountdownActivity> countdown = follow(screen, CountdownActivity.class);
        assertEquals(2000, countdown.getIntent().getLongExtra("ribbons", 0));
        assertEquals("The ad starts in a moment", countdown.getIntent().getStringExtra("liberia"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(countdown.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown.get()).getResultCode());
        Intent result = shadowOf(countdown.get()).getResultIntent();
        assertTrue(result.hasExtra("shown"));
        shadowOf(screen).receiveResult(countdown.getIntent(), Activity.RESULT_OK, result);
        assertEquals(List.of("opening-unit", "more-unit"), com.google.android.gms.ads.InterstitialAd.shown);
    }

    /**
     * Without the "ribbons" extra the countdown never finishes on its own: a minute on the main
     * looper leaves it open.
     */
    @Test
    public void countdownWithoutExtrasWaitsForThePerson() {
        ActivityController<CountdownActivity> countdown = Robolectric.buildActivity(CountdownActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(countdown.get().isFinishing());
    }
}
