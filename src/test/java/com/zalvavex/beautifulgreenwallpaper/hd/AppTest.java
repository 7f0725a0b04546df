/*
 * Shared Robolectric base for the screen and AdManager tests. Before each test it resets
 * AdManager's static fields and the recorded lists and error switches of the Google, Facebook and
 * Unity ad classes. It also offers helpers to reach the "pasture" preferences, launch anisa,
 * follow a started screen and read a TextView.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Starts each test as a fresh process would: AdManager and the ad stand-ins hold no state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshProcess() throws Exception {
        for (Field f : AdManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(null, f.getType() == int.class ? 0 : f.getType() == boolean.class ? false : null);
        }
        com.google.android.gms.ads.InterstitialAd.shown.clear();
        com.google.android.gms.ads.InterstitialAd.loadError = 0;
        com.facebook.ads.InterstitialAd.shown.clear();
        com.facebook.ads.InterstitialAd.loadError = null;
        com.unity3d.ads.UnityAds.shown.clear();
        com.unity3d.ads.UnityAds.ready.clear();
        com.unity3d.ads.UnityAds.initError = null;
        com.unity3d.ads.UnityAds.loading = false;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pasture", 0);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible.
     */
    static ActivityController<anisa> launch() {
        return Robolectric.buildActivity(anisa.class).setup();
    }

    /** Opens the screen that the given one started, as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a second call
        // returns the next started intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
