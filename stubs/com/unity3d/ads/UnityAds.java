// Stand-in for the Unity Ads SDK (no registry serves the SDK as a library that runs here).
// initialize makes ready the placement that the app last asked about with isReady and says so; a
// shown placement is recorded in `shown`; a run can make initialize fail (initError), hold the
// load until it calls loaded (loading), or end the ad on screen (finish).
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    public static final List<String> shown = new ArrayList<>();
    public static final Set<String> ready = new HashSet<>();
    public static String initError;
    public static boolean loading;

    private static IUnityAdsListener listener;
    private static String asked;
    private static String showing;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener theListener, boolean testMode) {
        listener = theListener;
        if (initError != null) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, initError);
            return;
        }
        if (!loading && asked != null) loaded(asked);
    }

    /** The placement has loaded and is ready to show. */
    public static void loaded(String placementId) {
        if (ready.add(placementId)) listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        asked = placementId;
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        shown.add(placementId);
        showing = placementId;
        listener.onUnityAdsStart(placementId);
    }

    /** The ad on screen ends: watched to the end, skipped by the person, or failed. */
    public static void finish(FinishState state) {
        listener.onUnityAdsFinish(showing, state);
    }
}
