/*
 * Runs the rate-or-exit screen of the app. onCreate loads many strings and counters from the
 * "pasture" preferences, sets up a rate button, an exit button and a close button, and uses
 * AdManager with subramani rule objects built from the parsed "mastercard" JSON to decide whether
 * to load an opening interstitial and preload an exit one. The "comprises" preference holds a
 * screen marker: each lifecycle step writes screenMarker into it, and onResume reads it back to
 * decide whether the activity stays or finishes. The listeners read fields that only onCreate
 * fills, so onCreate must run before any click.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Nearly every field is filled from preferences in onCreate; the inner listeners and onResume read
 * them through the enclosing instance.
 */
public class anisa extends Activity {
    Button rateButton;
    Button exitButton;

    /**
     * Reset to 0 in onCreate and raised by each onResume, so the first resume after creation
     * (count 1) skips the stay-or-finish check.
     */
    long resumeCount;
    proposed proposedConfig;
    long anay;
    long jhoomer;
    long raghavendra;
    long unesco;
    long screened;
    /**
     * Mirrors the persisted "clarified" count of store-page opens, so one click is enough to close
     * the rating path before the preference is read again.
     */
    long storeOpenCount;
    /**
     * Mirrors the persisted "cleavage" count of times the rating layout was shown.
     */
    long ratingPromptCount;
    String physics;
    String echoes;
    String storePackage;
    String referrals;
    String attic;
    String polymerase;

    String sankalpa;

    String tushar;

    String reeves;

    String fingers;

    String limerick;

    String webUriPrefix;
    String exitPlacementKey;
    String screenMarker;
    String storeUriPrefix;

    String openingPlacementKey;
    String allPlacementsKey;

    String countdownMarker;
    String adMarker;
    String linkMarker;

    String linkFlagsFallback;
    String kunja;

    String linkUriPrefix;


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    String instance;
    /**
     * Flags added to the link intent in RateListener, parsed once in onCreate.
     */
    int linkFlags;
    private InterstitialAd notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        resumeCount = 0;
        proposedConfig = new proposed();
        // With readAgain false, defaults from R.xml.pasture are applied only once, so later runs
        // keep whatever values were stored since.
        PreferenceManager.setDefaultValues(this, "pasture", Context.MODE_PRIVATE, R.xml.pasture, false);
        prefs = getSharedPreferences("pasture", Context.MODE_PRIVATE);

        screenMarker=prefs.getString("alain","");

        openingPlacementKey=prefs.getString("charlton","");
        exitPlacementKey=prefs.getString("ensemble","");

        countdownMarker=prefs.getString("indradutt","");
        adMarker=prefs.getString("irumporai","");
        linkMarker=prefs.getString("talank","");

        allPlacementsKey=prefs.getString("agreeing","");
        physics=prefs.getString("bulletins", "");
        echoes=prefs.getString("borne", "");
        storePackage=prefs.getString("descriptor", "");
        referrals="";
        attic=prefs.getString("fedex", "");
        polymerase=prefs.getString("imaran", "");
        sankalpa=prefs.getString("lead", "");
        tushar=prefs.getString("meghnad", "");
        reeves=prefs.getString("handsome", "");
        fingers=prefs.getString("surprised", "");
        limerick=prefs.getString("ther", "");
        storeUriPrefix=prefs.getString("riddhiman", "");
        webUriPrefix=prefs.getString("furniture", "");
        linkUriPrefix = prefs.getString("docume","");

        instance=prefs.getString("dunn","");
        linkFlagsFallback=prefs.getString("role","");
        kunja=prefs.getString("ironic","");
        // The stored "bharadwaj" text, or "role" when that key is absent, must be a decimal
        // integer, or Integer.parseInt throws NumberFormatException and onCreate fails.
        linkFlags = Integer.parseInt(prefs.getString("bharadwaj",linkFlagsFallback));

        // Records this screen as current right away, so the comparison in onResume starts from
        // screenMarker.
        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
        editor.putString("comprises", screenMarker);
        editor.apply();

        Gson gson = new Gson();
        String json = prefs.getString("mastercard", "");
        // Gson returns null for an empty string; an empty object then stands for "mastercard".
        proposed obj = gson.fromJson(json, proposed.class);
        if(obj==null){obj=new proposed();}

        // Counters are read once here; the sum anay + jhoomer feeds both the exit-button rule and
        // the parity test in RateListener.
        anay=prefs.getLong("carroll",0);
        jhoomer=prefs.getLong("martial", 0);
        unesco=prefs.getLong("bathing",0);
        screened=prefs.getLong("closures", 0);
        raghavendra =prefs.getLong("into", 0);
        storeOpenCount=prefs.getLong("clarified",0);
        ratingPromptCount=prefs.getLong("cleavage",0);

        setContentView(R.layout.elephants);
       

        rateButton = findViewById(R.id.stance);
        rateButton.setText(prefs.getString("bilder",""));
        exitButton = findViewById(R.id.neither);
        exitButton.setText(prefs.getString("news",""));

        rateButton.setOnClickListener(new RateListener());
        exitButton.setOnClickListener(new ExitListener());

        Button closeButton = findViewById(R.id.insure);
        final RatingBar ratingBar = findViewById(R.id.lifts);
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener());


        if(obj.agency31==null){obj.agency31="";}
        AdManager.init(this);
        subramani rules = new subramani(obj.agency31);
        // All five conditions must hold: impressions and clicks under the agency31 caps, no store
        // open yet ("clarified" below 1), "sunrise" true, and AdManager's frequency rule. Because
        // && short-circuits, shouldShowInterstitial is reached only when the earlier four pass.
        boolean showOpeningAd = (AdManager.getImpressionCount(this, openingPlacementKey)<rules.impressionCap) &&
                (AdManager.getClickCount(this, openingPlacementKey)<rules.clickCap) &&
                (prefs.getLong("clarified",0) < 1) &&
                prefs.getBoolean("sunrise",false) && AdManager.shouldShowInterstitial(this, openingPlacementKey,rules.numToIgnoreBeforeDisplay,rules.displayEvery,rules.maxPerDay);

        // The rating layout is shown only when nothing has been shown on allPlacementsKey, no
        // opening ad is due, the store page was never opened and it was shown fewer than five
        // times; otherwise the "antigua" text is used.
        if((AdManager.getImpressionCount(this, allPlacementsKey)==0) && !showOpeningAd &&
                (storeOpenCount<1) && (ratingPromptCount <5)){

            TextView tv = findViewById(R.id.attribute);
            tv.setText(prefs.getString("versatile",""));
            ratingBar.setVisibility(View.VISIBLE);
            gson = new Gson();
            json = prefs.getString("mastercard", "");
            obj = gson.fromJson(json, proposed.class);
            if(obj==null){obj=new proposed();}
            if(obj.agency32==null){obj.agency32="";}
            // From here on, rules holds the agency32 values.
            rules= new subramani(obj.agency32);
            // && binds tighter than ||, so this reads (A && B && C) || (D && E). Example: unesco
            // 10 and screened 6 give 16 > 15, and anay 1 plus jhoomer 1 give 2 > 1, so the button
            // is hidden whatever the first group says.
            boolean hideExitButton = (!prefs.getBoolean("sunrise",false) || AdManager.getImpressionCount(this, allPlacementsKey)==0)
                    && (anay +jhoomer>obj.bruce) && (obj.corrosion.equals(kunja))
                    || (unesco +screened > 15) && (anay +jhoomer >1);

            if(hideExitButton){
                exitButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rateButton.getLayoutParams();
                // A value of 0 removes the right alignment and RelativeLayout.TRUE centres
                // the remaining button once the other is hidden.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);
                prefsEditor = prefs.edit();

                // Persisted count of times this layout was shown; with the ratingPromptCount < 5
                // check it appears at most five times overall.
                prefsEditor.putLong("cleavage",prefs.getLong("cleavage",0)+1);
                prefsEditor.apply();
                // The shared prefs field is fetched again after the write; storeOpenCount is
                // handled the same way in RateListener.
                prefs = getSharedPreferences("pasture", Context.MODE_PRIVATE);
                ratingPromptCount +=1;

            }
        }else {
            TextView tv = findViewById(R.id.attribute);
            tv.setText(prefs.getString("antigua",""));
        }
        TextView textView = findViewById(R.id.exhibited);
        textView.setText(prefs.getString("partisan",""));

        textView = findViewById(R.id.attempting);
        textView.setText(prefs.getString("benson",""));


        // Here rules still holds the agency31 values that showOpeningAd was computed from, because
        // showOpeningAd being true skips the branch that reassigns it.
        if(showOpeningAd) {
            AdManager.setNetwork(rules.network);
            AdManager.loadAd(rules.networkCode, this, rules.displayAfter, openingPlacementKey);
        }

        // obj is the first parse, or the second one if the rating branch ran; either way the exit
        // placement uses agency32 rules.
        if(obj.agency32==null){obj.agency32="";}
        rules = new subramani(obj.agency32);
        // Unlike showOpeningAd, this has no shouldShowInterstitial check, so an ad may be
        // preloaded that the frequency rule later declines to show; ExitListener makes that
        // choice.
        boolean preloadExitAd = (AdManager.getImpressionCount(this, exitPlacementKey)<rules.impressionCap)&&
                (AdManager.getClickCount(this, exitPlacementKey)<rules.clickCap)
                &&(prefs.getLong("clarified",0) < 1) &&
                prefs.getBoolean("sunrise",false);

        if(preloadExitAd){
            AdManager.setNetwork(rules.network);
            AdManager.preloadAd(rules.networkCode, this, exitPlacementKey);
        }


    }

    /**
     * Finishes straight away, with no ad check, unlike ExitListener.
     */
    class CloseListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves screenMarker in "comprises" so a later check does not see a stale marker from
        // another screen.
        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
        editor.putString("comprises", screenMarker);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        proposed obj;

        resumeCount +=1;
        boolean stayOpen = false;

        // Only a return from another screen, not the resume right after creation, goes through the
        // marker check.
        if(resumeCount > 1){

            // Only keep the activity when the last recorded screen is one of the expected ones.
            // Stay when "comprises" equals countdownMarker or screenMarker, or equals adMarker while
            // AdManager.currentImpressionKey equals openingPlacementKey; otherwise the activity
            // finishes below.
            if (!getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(countdownMarker)) {
                if (getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(adMarker)) {

                    if (AdManager.currentImpressionKey.equals(openingPlacementKey)) {
                        stayOpen = true;
                    }
                } else if (getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(screenMarker)) {
                    stayOpen = true;
                }
            } else {
                stayOpen = true;
            }

            if(stayOpen) {
                // The config is parsed again on each qualifying resume, so changes to "mastercard"
                // since onCreate are picked up.
                Gson gson = new Gson();
                String json = prefs.getString("mastercard", "");
                obj = gson.fromJson(json, proposed.class);
                if(obj==null){obj=new proposed();}
                if(obj.agency32==null){obj.agency32="";
                }

                subramani rules = new subramani(obj.agency32);

                boolean preloadExitAd = (AdManager.getImpressionCount(this, exitPlacementKey)<rules.impressionCap)&&
                        (AdManager.getClickCount(this, exitPlacementKey)<rules.clickCap)
                        &&(prefs.getLong("clarified",0) < 1)
                        && prefs.getBoolean("sunrise",false);

                if(preloadExitAd){
                    // A ready ad that belongs to another placement, such as the opening one, is
                    // destroyed and replaced by an exit preload. A ready ad already on
                    // exitPlacementKey is kept, so it is not loaded twice.
                    if(AdManager.isAdReady(this)){
                        if(!AdManager.preloadPlacementKey.equals(exitPlacementKey)){
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(rules.network);
                            AdManager.preloadAd(rules.networkCode, this, exitPlacementKey);
                        }
                    }else {
                        AdManager.setNetwork(rules.network);
                        AdManager.preloadAd(rules.networkCode, this, exitPlacementKey);}
                }
            }


            // Both branches reset "comprises" to screenMarker, so each later resume is judged only
            // by what happened after this one.
            if(!stayOpen){
                SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                editor.putString("comprises", screenMarker);
                editor.apply();
                finish();
            }else {


                SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                editor.putString("comprises",screenMarker);
                editor.apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // All results are passed to AdManager; super.onActivityResult is not called.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens storeUriPrefix+targetPkg in the activity from package storePackage if one resolves;
     * otherwise sends a plain view intent with the webUriPrefix. That fallback can throw
     * ActivityNotFoundException, which callers catch.
     */
    public void openStorePage(Context context, String targetPkg) {
        // The first search looks for an activity from storePackage that can handle storeUriPrefix
        // + targetPkg.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix+targetPkg));
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        // Flag 0 asks for every matching activity, so the loop can pick the one from storePackage.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : activities) {
            if (ri.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                isInstalled = true;
                final ActivityInfo a = ri.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component sends the intent to that one store activity, so no chooser
                // appears even when several apps match.
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        }
        if (!isInstalled){
            // Reached only when no match came from storePackage; the web prefix goes to whatever
            // handles the plain view intent.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix+targetPkg));
            context.startActivity(intent);

        }
    }


    class RateListener implements View.OnClickListener{
        proposed config;
        /**
         * The config is parsed once, when onCreate builds the listener, so later changes to
         * "mastercard" do not reach onClick.
         */
        RateListener(){
            Gson gson = new Gson();
            String json = prefs.getString("mastercard", "");
            config = gson.fromJson(json, proposed.class);
        }
        @Override
        public void onClick(View v) {
            // Same gate as the rating layout in onCreate, so the store page opens only while that
            // layout can be shown.
            if((AdManager.getImpressionCount(anisa.this, allPlacementsKey)==0 ) &&
                    (storeOpenCount<1) && (ratingPromptCount<5)){
                try{
                    openStorePage(anisa.this, getPackageName());
                    prefsEditor = prefs.edit();
                    // Raising "clarified" to 1 or more turns off every ad gate that needs
                    // "clarified" below 1. storeOpenCount is raised too, so the next click takes
                    // the else branch.
                    prefsEditor.putLong("clarified",prefs.getLong("clarified",0)+1);
                    prefsEditor.apply();
                    prefs = getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    storeOpenCount +=1;
                }catch(ActivityNotFoundException e){
                    finish();
                }
            }else{
                // Reads as (sum is even && queries matches physics) || queries matches echoes.
                // Example: anay 2 and jhoomer 1 give 3, which is odd, so a match with physics
                // alone fails and shriram is started.
                if((((anay +jhoomer)%2)==0)&&(config.queries.toLowerCase().equals(physics)) ||config.queries.toLowerCase().equals(echoes)){
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUriPrefix+prefs.getString("sayam","")));
                    linkIntent.addFlags(linkFlags);
                    try{
                        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                        // linkMarker is stored before leaving, so on return onResume keeps the
                        // activity only if linkMarker equals countdownMarker or screenMarker, or
                        // equals adMarker while the opening placement key is current.
                        editor.putString("comprises",linkMarker);
                        editor.apply();
                        startActivity(linkIntent);
                    }catch(ActivityNotFoundException e){
                        finish();
                    }
                }else {
                    startActivity(new Intent(anisa.this, shriram.class));
                }
            }
        }
    }

    class ExitListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            proposed obj;

            Gson gson = new Gson();
            String json = prefs.getString("mastercard", "");
            obj = gson.fromJson(json, proposed.class);
            if(obj==null){obj=new proposed();}
            if(obj.agency32==null){obj.agency32="";
            }

            subramani rules = new subramani(obj.agency32);
            // Same gate as the exit preload, plus AdManager's frequency rule, which is checked
            // last.
            boolean showExitAd = (AdManager.getImpressionCount(anisa.this, exitPlacementKey)<rules.impressionCap)
                    && (AdManager.getClickCount(anisa.this, exitPlacementKey)<rules.clickCap)
                    && (prefs.getLong("clarified",0) < 1)
                    && prefs.getBoolean("sunrise",false)
                    && AdManager.shouldShowInterstitial(anisa.this, exitPlacementKey,rules.numToIgnoreBeforeDisplay,rules.displayEvery,rules.maxPerDay);

            // Finishes unless every condition holds and AdManager.isAdReady returns true.
            if(showExitAd){
                if(AdManager.isAdReady(anisa.this)){
                    // In this branch the activity is not finished; it stays under the ad.
                    AdManager.recordImpressionAndShow(anisa.this,rules.displayAfter,exitPlacementKey);
                }else {
                    anisa.this.finish();
                }
            }else {
                anisa.this.finish();
            }
        }
    }

}
