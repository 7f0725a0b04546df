/*
 * Manages interstitial ads from AdMob, Facebook Audience Network or Unity Ads. The SDK is chosen
 * by comparing the name given to setNetwork with the network names that init reads from the
 * "pasture" shared preferences. There are two paths. loadAd fetches an ad and shows it through
 * showLoadedAd as soon as it loads, while preloadAd fills separate "Alt" slots that isAdReady
 * polls and recordImpressionAndShow later shows. Both show paths count an impression, may detour
 * through CountdownActivity, and end in showAd, which picks a slot by the static fromLoadCallback
 * flag. Impressions and clicks are per-day long counters in those preferences, which
 * shouldShowInterstitial reads for frequency capping. All state is static and shared, so init and
 * setNetwork must run before the other methods.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager{
    /**
     * Facebook ad requested by loadAd; showAd shows it only while fromLoadCallback is true.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * AdMob ad requested by loadAd; showAd shows it only while fromLoadCallback is true, and
     * destroyAds sets it back to null.
     */
    private static InterstitialAd googleInterstitial;
    private static AdRequest adRequest;
    /**
     * Application context taken in recordImpressionAndShow and used for the toasts in isAdReady,
     * recordImpressionAndShow and showAd, so it stays null until recordImpressionAndShow has run
     * once.
     */
    private static Context appContext;
    /**
     * The activity from the latest loadAd or preloadAd call. The SDK listeners toast through it,
     * and showLoadedAd builds the countdown intent with it.
     */
    private static Context activityContext;
    /**
     * Facebook ad requested by preloadAd; isAdReady asks whether it is loaded and showAd shows it
     * when fromLoadCallback is false.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    /**
     * AdMob ad requested by preloadAd; isAdReady asks whether it is loaded and showAd shows it
     * when fromLoadCallback is false.
     */
    public static InterstitialAd googleInterstitialAlt;
    /**
     * Null until setNetwork runs. setNetwork lower-cases its argument but the names from init are
     * compared as stored, so a stored name can only match if it is already lower case.
     */
    private static String network;
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * The four Unity ids come from a "gameId#placementId" code: loadAd fills the plain pair and
     * preloadAd the Alt pair. Each call first resets its pair to empty, so a malformed code leaves
     * that pair empty.
     */
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementId = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Incremented by every loadAd and preloadAd call and reset to 0 by init; isAdReady answers
     * false while it is 0.
     */
    private static int requestCount = 0;
    /**
     * Activity of the latest loadAd or preloadAd call. isAdReady and recordImpressionAndShow
     * compare its local class name with the caller's, and Unity ads are shown on it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to recordImpressionAndShow; on that path it starts CountdownActivity, so its
     * result handling decides whether the ad appears.
     */
    private static Activity lastActivity;
    /**
     * Reassigned from the passed activity by every method that opens with getSharedPreferences.
     * showAd and destroyAds read whatever was stored last, so one of those methods must have run
     * before them.
     */
    private static SharedPreferences prefs;
    /**
     * Set to "" by init. It serves as the default for preference reads and as the replacement when
     * dashes are stripped from dates.
     */
    private static String emptyString;
    /**
     * Default used when the request-code preference is absent; it must itself parse as an int in
     * that case.
     */
    private static String requestCodeFallback;
    /**
     * Set only by init. Every day-stamped key calls replace with it, so building a key before init
     * throws.
     */
    private static String dateSeparator;
    /**
     * Request code for starting CountdownActivity; handleActivityResult shows an ad only when a
     * returned code equals it.
     */
    private static int requestCode;
    /**
     * Chooses the slot showAd uses. showLoadedAd sets it to true, meaning loadAd's ads, and
     * recordImpressionAndShow sets it to false, meaning preloadAd's Alt ads.
     */
    private static boolean fromLoadCallback;

    /**
     * Read in init and appended to error codes and messages in logs and toasts.
     */
    private static String errorSuffix;

    /**
     * Placement key of the latest loadAd. The loadAd listeners read it when a click happens, not
     * when they were created, so after a newer loadAd call a click on an older ad is counted under
     * the newer key.
     */
    public static String currentPlacementKey;
    /**
     * Key last counted as an impression by recordImpressionAndShow or showLoadedAd.
     */
    public static String currentImpressionKey;
    /**
     * Placement key of the latest preloadAd; clicks on preloaded ads are counted under its value
     * at click time.
     */
    public static String preloadPlacementKey;
    /**
     * Key from whichever of loadAd or preloadAd ran last.
     */
    public static String lastPlacementKey;

    public static void setNetwork(String theNetwork) {
        network = theNetwork.toLowerCase();
    }

    /**
     * The body runs once. Every getString here has a non-null default, so facebookNetwork becomes
     * non-null and later calls skip the block.
     */
    public static void init(Activity theActivity) {
        // Check if already initialized
        if (facebookNetwork == null) {
            prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
            // Initialize parameters
            requestCount = 0;
            emptyString = "";
            // Read configuration from preferences
            errorSuffix = prefs.getString("fedex", emptyString);
            requestCodeFallback = prefs.getString("mandin", emptyString);
            facebookNetwork = prefs.getString("pentagon", emptyString);
            admobNetwork = prefs.getString("morrow", emptyString);
            unityNetwork = prefs.getString("sexuality", emptyString);
            // The stored request code, or the fallback string when none is stored, goes through
            // parseInt. That throws unless one of them holds an integer, so the preferences must
            // contain one before init.
            requestCode = Integer.parseInt(prefs.getString("brian", requestCodeFallback));
            // Initialize constants
            dateSeparator = "-";
        }
    }

    // Impressions counted today for the given key
    public static long getImpressionCount(Activity theActivity, String reportKey) {
        // java.sql.Date prints yyyy-mm-dd, and removing the dashes leaves an eight-digit day
        // stamp. The key is "curling", then that stamp, then reportKey, which is the same key the
        // two show paths increment. On a new day the key is new, so the count starts again at 0.
        String keyDate = "curling" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + reportKey;
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        return prefs.getLong(keyDate, 0);
    }

    // Clicks counted today for the given key
    public static long getClickCount(Activity theActivity, String reportKey) {
        // Same day-stamped key scheme with the "jaishankar" prefix, which is the prefix the click
        // and Unity finish handlers increment.
        String keyDate = "jaishankar" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + reportKey;
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        return prefs.getLong(keyDate, 0);
    }

    // Used to determine if an interstitial should be requested and/or shown
    public static boolean shouldShowInterstitial(Activity theActivity, String statsKey, long numToIgnoreBeforeDisplay, long displayEvery, long maxPerDay) {
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // This call counter has no date in its key, so it keeps growing across days. It is
        // incremented and saved on every call, whether or not the result is true.
        String showKey = "cabo" + statsKey;
        long showCount = prefs.getLong(showKey, 0);
        showCount = showCount + 1;
        prefsEditor.putLong(showKey, showCount);
        prefsEditor.apply();
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        String occurKey = "curling" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + statsKey;
        // The daily cap uses today's impression counter, which grows in recordImpressionAndShow
        // and showLoadedAd rather than in this method.
        long showsByDay = prefs.getLong(occurKey, 0);
        // Example with numToIgnoreBeforeDisplay 2 and displayEvery 3: calls 3, 6 and 9 give
        // moduloResult 0, 3 and 6 and return true, while calls 1, 2, 4 and 5 return false, as long
        // as today's impressions are below maxPerDay. The modulo only runs once showCount passes
        // the ignore count, so from then on displayEvery must be nonzero or it throws.
        long moduloResult = showCount - numToIgnoreBeforeDisplay - 1;
        // check on desired display behavior for the ad
        if ((showCount > numToIgnoreBeforeDisplay) && (moduloResult % displayEvery == 0) && (showsByDay < maxPerDay))
            return true;
        else
            return false;
    }

    /**
     * Requests a fresh interstitial on the current network and shows it from the SDK's load
     * callback via showLoadedAd, using displayAfter as the countdown length. A network name
     * matching none of the three makes this call do nothing.
     */
    public static void loadAd(String networkCode, Activity theActivity, long displayAfter, String uniqueSPKey) {
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        try {
            // Remember the activity and placement key for the callbacks
            currentActivity = theActivity;
            activityContext = theActivity;
            currentPlacementKey = uniqueSPKey;
            lastPlacementKey = currentPlacementKey;
            requestCount++;

            // When the network is admob, the shared adRequest is rebuilt and a new InterstitialAd
            // replaces any earlier one in googleInterstitial.
            if (network.equals(admobNetwork)) {
                // Google Interstitial Ad
                googleInterstitial = new InterstitialAd(theActivity);
                googleInterstitial.setAdUnitId(networkCode);
                adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The null check covers destroyAds having cleared the field before the
                        // load callback arrives.
                        if (googleInterstitial != null)
                            showLoadedAd(currentActivity, displayAfter, uniqueSPKey);
                    }

                    // A failed load is reported only; nothing is retried, and no impression is
                    // counted because showLoadedAd never runs.
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("regulation", false))
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    // Captures clicks on Google interstitial ads
                    public void onAdLeftApplication() {
                        // A click increments two counters for today: the one for
                        // currentPlacementKey and an aggregate one named by the "agreeing"
                        // preference.
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + currentPlacementKey;
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    }

                    public void onAdOpened() {
                    }

                    public void onAdClosed() {
                    }
                });
                googleInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Facebook Interstitial Ad
                facebookInterstitial = new com.facebook.ads.InterstitialAd(theActivity, networkCode);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Prints the SDK's error message and toasts it when the "regulation" flag
                        // is set; nothing is shown.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("regulation", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null)
                            showLoadedAd(currentActivity, displayAfter, uniqueSPKey);
                    }

                    // Counts the click the same way as the AdMob listener: one counter per
                    // placement key and one aggregate counter.
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + currentPlacementKey;
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity Interstitial Ad, code is "gameId#placementId"
                String[] codeParts = networkCode.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (codeParts.length == 2) {
                    unityGameId = codeParts[0];
                    unityPlacementId = codeParts[1];
                    // If the placement is already ready, initialize is skipped and the ad is shown
                    // at once; otherwise the ready callback shows it. The last argument of
                    // initialize is the SDK's test-mode switch, taken from the "regulation"
                    // preference.
                    if (!UnityAds.isReady(unityPlacementId))
                        // Initialize Unity's SDK
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The ready callback can fire for other placements of the same
                                // game, so only the requested one leads to a show.
                                if (placementId.equals(unityPlacementId))
                                    showLoadedAd(currentActivity, displayAfter, uniqueSPKey);
                            }

                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both increment the "jaishankar" counters
                                // that the click handlers use, while SKIPPED changes nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + currentPlacementKey;
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + currentPlacementKey;
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("regulation", false))
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("regulation", false));
                    else
                        showLoadedAd(currentActivity, displayAfter, uniqueSPKey);
                } else {
                    // A code without exactly one '#' loads nothing and, with the flag set, toasts
                    // the text stored under "renal".
                    if (prefs.getBoolean("regulation", false))
                        Toast.makeText(activityContext, prefs.getString("renal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions here include the one from network being null before setNetwork. The
            // message is printed and, with the flag set, toasted.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads into the Alt slots without showing anything; the load and ready callbacks are empty.
     * The ad is shown later, once isAdReady reports true and recordImpressionAndShow is called.
     */
    public static void preloadAd(String networkCode, Activity hostActivity, final String uniqueSPKey) {
        prefs = hostActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        try {
            // Remember the activity and placement key for the callbacks
            currentActivity = hostActivity;
            activityContext = hostActivity;
            preloadPlacementKey = uniqueSPKey;
            lastPlacementKey = preloadPlacementKey;
            requestCount++;
            if (network.equals(admobNetwork)) {
                // Initialize Interstitial Ad instance
                googleInterstitialAlt = new InterstitialAd(hostActivity);
                googleInterstitialAlt.setAdUnitId(networkCode);
                adRequest = new AdRequest.Builder().build();
                googleInterstitialAlt.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("lavender", errorCode + errorSuffix);
                        if (prefs.getBoolean("regulation", false))
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Capture the click
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        // Clicks on preloaded ads go to preloadPlacementKey as read at click time,
                        // plus the aggregate key named by "agreeing".
                        String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + preloadPlacementKey;
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    }

                    public void onAdOpened() {
                    }

                    public void onAdClosed() {
                    }
                });
                googleInterstitialAlt.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Initialize Interstitial Ad instance
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(hostActivity, networkCode);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("lavender", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("regulation", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                        // Capture the click
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + preloadPlacementKey;
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                        prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity ads, code is "gameId#placementId"
                String[] codeParts = networkCode.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                // Unlike loadAd, a code without exactly one '#' is ignored silently here.
                if (codeParts.length == 2) {
                    unityGameIdAlt = codeParts[0];
                    unityPlacementIdAlt = codeParts[1];
                    // If the placement is already ready, initialize is skipped and isAdReady can
                    // report it ready straight away.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        // Initialize Unity's SDK
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("regulation", false))
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Same counting rule as in loadAd's Unity listener: COMPLETED and
                                // ERROR increment the click counters, SKIPPED does not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + preloadPlacementKey;
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + preloadPlacementKey;
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    newKey = "jaishankar" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
                                    prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
                                }
                            }

                            public void onUnityAdsStart(String placementId) {
                            }
                        }, prefs.getBoolean("regulation", false));
                    }
                }
            } else if (prefs.getBoolean("regulation", false)) {
                // Reached only when the network matches none of the three names; loadAd stays
                // silent in that case.
                Toast.makeText(activityContext, activityContext.getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("renal", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("lavender", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether a preloaded Alt ad can be shown to this activity. It never looks at the
     * slots filled by loadAd.
     */
    public static boolean isAdReady(Activity theActivity) {
        if (currentActivity == null) {
            return false;
        }
        if (theActivity == null) {
            return false;
        }
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        // Comparing local class names ties a preloaded ad to the screen class that preloaded it;
        // any other screen gets false even when an ad is loaded.
        if (!currentActivity.getLocalClassName().equals(theActivity.getLocalClassName()))
            return false;
        try {
            // Zero means neither loadAd nor preloadAd has run since init.
            if (requestCount == 0)
                return false;
            if (network.equals(admobNetwork)) {
                if (googleInterstitialAlt == null) {
                    return false;
                }
                return googleInterstitialAlt.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitialAlt == null) {
                    return false;
                }
                return facebookInterstitialAlt.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // For Unity no ad object is kept, so the SDK is asked whether the Alt placement is
                // ready.
                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("regulation", false))
                    Toast.makeText(appContext, prefs.getString("renal", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("lavender", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Shows the preloaded ad to theActivity after counting an impression. The impression is
     * counted before showAd looks at the slot, so calling this without a true isAdReady can count
     * an ad that never appears.
     */
    public static void recordImpressionAndShow(Activity theActivity, long displayAfter, String impressionKey) {
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        // Show the preloaded ad, not the one loaded by loadAd
        fromLoadCallback = false;
        try {
            lastActivity = theActivity;
            appContext = theActivity.getApplicationContext();
            // If currentActivity is null, this throws and the catch below logs it. A different
            // screen class gets the "elevated" message, and neither impression counter changes.
            if (!currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("regulation", false))
                    Toast.makeText(appContext, prefs.getString("elevated", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            currentImpressionKey = impressionKey;
            // Count the impression
            SharedPreferences.Editor prefsEditor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            // Two day-stamped impression counters go up: the one for impressionKey, which
            // getImpressionCount and shouldShowInterstitial read, and the aggregate one named by
            // "agreeing".
            String newKey = "curling" + date.replace(dateSeparator, emptyString) + impressionKey;
            prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
            newKey = "curling" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
            prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
            prefsEditor.apply();
            prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
            // A nonzero displayAfter is the countdown length in milliseconds; CountdownActivity
            // then returns RESULT_OK under requestCode. Zero shows the ad at once.
            if (displayAfter != 0) {
                // Show a waiting screen first; the ad follows in handleActivityResult
                Intent countdownIntent = new Intent(appContext, CountdownActivity.class);
                countdownIntent.putExtra("ribbons", displayAfter);
                countdownIntent.putExtra("liberia", prefs.getString("liberia", emptyString));
                // The result goes to lastActivity, so the ad only appears if that activity passes
                // the result to handleActivityResult.
                lastActivity.startActivityForResult(countdownIntent, requestCode);
            } else
                showAd();
        } catch (Exception e) {
            Log.e("lavender", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Counterpart of recordImpressionAndShow for ads loaded by loadAd. Called by loadAd once its ad
     * has loaded.
     */
    public static void showLoadedAd(Activity theActivity, long showDelay, String adKey) {
        prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
        // Show the ad loaded by loadAd
        fromLoadCallback = true;
        try {
            currentImpressionKey = adKey;
            // Count the impression
            SharedPreferences.Editor prefsEditor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String newKey = "curling" + date.replace(dateSeparator, emptyString) + adKey;
            prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
            newKey = "curling" + date.replace(dateSeparator, emptyString) + prefs.getString("agreeing", emptyString);
            prefsEditor.putLong(newKey, prefs.getLong(newKey, 0) + 1);
            prefsEditor.apply();
            prefs = theActivity.getSharedPreferences("pasture", Context.MODE_PRIVATE);
            if (showDelay != 0) {
                // Only this path writes the "indradutt" value into "comprises" before the
                // countdown. CountdownActivity writes the same value on creation, and showAd
                // overwrites it with the "irumporai" value just before showing.
                prefs.edit().putString("comprises", prefs.getString("indradutt", emptyString)).apply();
                // Show a waiting screen first; the ad follows in handleActivityResult
                Intent countdownIntent = new Intent(activityContext, CountdownActivity.class);
                countdownIntent.putExtra("ribbons", showDelay);
                countdownIntent.putExtra("liberia", prefs.getString("liberia", emptyString));
                // Started from currentActivity, the activity of the latest loadAd, and the result
                // returns there.
                currentActivity.startActivityForResult(countdownIntent, requestCode);
            } else
                showAd();
        } catch (Exception e) {
            // Failures on this path are only toasted when the flag is set; nothing is logged.
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameter hides the field, so the field is qualified. A countdown left early, or one
     * started without a positive wait, returns RESULT_CANCELED, and no ad is shown.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    static void showAd() {
        try {
            String adMarker = prefs.getString("irumporai", emptyString);
            if (network.equals(admobNetwork)) {
                // fromLoadCallback comes from the show path that ran last: true selects loadAd's
                // slot and false selects preloadAd's Alt slot. A null slot is skipped without any
                // message.
                if (fromLoadCallback) {
                    if (googleInterstitial != null) {
                        prefs.edit().putString("comprises", adMarker).apply();
                        googleInterstitial.show();
                    }
                } else {
                    if (googleInterstitialAlt != null) {
                        prefs.edit().putString("comprises", adMarker).apply();
                        googleInterstitialAlt.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("comprises", adMarker).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("comprises", adMarker).apply();
                        facebookInterstitialAlt.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity keeps no ad object, so the placement id alone picks the ad, which is shown
                // on currentActivity.
                if (fromLoadCallback) {
                    prefs.edit().putString("comprises", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("comprises", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else if (prefs.getBoolean("regulation", false))
                Toast.makeText(appContext, prefs.getString("renal", emptyString), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("lavender", e.getMessage());
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * AdMob ads are only dropped as references, Facebook ads are destroyed through the SDK, and
     * Unity holds nothing to release.
     */
    public static void destroyAds(Activity theActivity) {
        try {
            // Nothing happens when setNetwork has never run.
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (googleInterstitialAlt != null) {
                        googleInterstitialAlt = null;
                    }
                    if (googleInterstitial != null) {
                        googleInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (!network.equals(unityNetwork)) {
                    // Unity has nothing to destroy
                    if (prefs.getBoolean("regulation", false))
                        Toast.makeText(theActivity, prefs.getString("renal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Errors are logged and, with the flag set, toasted on the passed activity.
            Log.e("lavender", e.getMessage());
            if (prefs.getBoolean("regulation", false))
                Toast.makeText(theActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
