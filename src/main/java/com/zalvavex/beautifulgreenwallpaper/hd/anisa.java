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
 * Screen with two prefs-labelled buttons and a close button; all of its state lives in the
 * "pasture" preferences file, so counters persist across launches.
 */
public class anisa extends Activity {
    Button plastic;
    Button excerpts;

    long matthew;
    proposed proposedConfig;
    long anay;
    long jhoomer;
    long raghavendra;
    long unesco;
    long screened;
    long umanantumakant;
    long discovered;
    String physics;
    String echoes;
    String avenues;
    String referrals;
    String attic;
    String polymerase;

    String sankalpa;

    String tushar;

    String reeves;

    String fingers;

    String limerick;

    String shimano;
    String thornton;
    String vidyut;
    String saunders;

    String reality;
    String optic;

    String full;
    String lecturer;
    String appliance;

    String loss;
    String kunja;

    String winnt;


    SharedPreferences distances;
    SharedPreferences.Editor mahabala;


    String instance;
    int nabhomani;
    private InterstitialAd notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Counts onResume calls; the first call follows onCreate, and only later ones (returning
        // from another screen) run the checks there.
        matthew = 0;
        proposedConfig = new proposed();
        PreferenceManager.setDefaultValues(this, "pasture", Context.MODE_PRIVATE, R.xml.pasture, false);
        distances = getSharedPreferences("pasture", Context.MODE_PRIVATE);

        vidyut=distances.getString("alain","");

        reality=distances.getString("charlton","");
        thornton=distances.getString("ensemble","");

        full=distances.getString("indradutt","");
        lecturer=distances.getString("irumporai","");
        appliance=distances.getString("talank","");

        optic=distances.getString("agreeing","");
        physics=distances.getString("bulletins", "");
        echoes=distances.getString("borne", "");
        avenues=distances.getString("descriptor", "");
        referrals="";
        attic=distances.getString("fedex", "");
        polymerase=distances.getString("imaran", "");
        sankalpa=distances.getString("lead", "");
        tushar=distances.getString("meghnad", "");
        reeves=distances.getString("handsome", "");
        fingers=distances.getString("surprised", "");
        limerick=distances.getString("ther", "");
        saunders=distances.getString("riddhiman", "");
        shimano=distances.getString("furniture", "");
        winnt = distances.getString("docume","");

        instance=distances.getString("dunn","");
        loss=distances.getString("role","");
        kunja=distances.getString("ironic","");
        // The stored value must parse as an int, and the "role" value used as the fallback must
        // too; otherwise parseInt throws and onCreate fails.
        nabhomani = Integer.parseInt(distances.getString("bharadwaj",loss));

        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
        // Marks this screen in "comprises"; onResume compares that key to decide whether to stay
        // open.
        editor.putString("comprises", vidyut);
        editor.apply();

        Gson gson = new Gson();
        String json = distances.getString("mastercard", "");
        // Gson returns null for an empty string; an empty object then stands for "mastercard".
        proposed obj = gson.fromJson(json, proposed.class);
        if(obj==null){obj=new proposed();}

        anay=distances.getLong("carroll",0);
        jhoomer=distances.getLong("martial", 0);
        unesco=distances.getLong("bathing",0);
        screened=distances.getLong("closures", 0);
        raghavendra =distances.getLong("into", 0);
        umanantumakant=distances.getLong("clarified",0);
        discovered=distances.getLong("cleavage",0);

        setContentView(R.layout.elephants);
       

        plastic = findViewById(R.id.stance);
        plastic.setText(distances.getString("bilder",""));
        excerpts = findViewById(R.id.neither);
        excerpts.setText(distances.getString("news",""));

        plastic.setOnClickListener(new bottles());
        excerpts.setOnClickListener(new eden());

        Button chill = findViewById(R.id.insure);
        final RatingBar review = findViewById(R.id.lifts);
        review.setVisibility(View.GONE);
        chill.setOnClickListener(new stock());


        // Fresh read of "clarified", not the field, so a click's increment counts even before the
        // field is updated.
        if(obj.agency31==null){obj.agency31="";}
        AdManager.init(this);
        subramani abhishek = new subramani(obj.agency31);
        boolean mounts = (AdManager.getImpressionCount(this, reality)<abhishek.impressionCap) &&
                (AdManager.getClickCount(this, reality)<abhishek.clickCap) &&
                (distances.getLong("clarified",0) < 1) &&
                distances.getBoolean("sunrise",false) && AdManager.shouldShowInterstitial(this, reality,abhishek.numToIgnoreBeforeDisplay,abhishek.displayEvery,abhishek.maxPerDay);

        if((AdManager.getImpressionCount(this, optic)==0) && !mounts &&
                (umanantumakant<1) && (discovered <5)){

            TextView tv = findViewById(R.id.attribute);
            tv.setText(distances.getString("versatile",""));
            review.setVisibility(View.VISIBLE);
            gson = new Gson();
            json = distances.getString("mastercard", "");
            obj = gson.fromJson(json, proposed.class);
            if(obj==null){obj=new proposed();}
            if(obj.agency32==null){obj.agency32="";}
            abhishek= new subramani(obj.agency32);
            // && binds tighter than ||: true if the first three terms hold, or if unesco+screened
            // > 15 and anay+jhoomer > 1.
            boolean pilots = (!distances.getBoolean("sunrise",false) || AdManager.getImpressionCount(this, optic)==0)
                    && (anay +jhoomer>obj.bruce) && (obj.corrosion.equals(kunja))
                    || (unesco +screened > 15) && (anay +jhoomer >1);

            if(pilots){
                excerpts.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)plastic.getLayoutParams();
                // A value of 0 removes the right alignment and RelativeLayout.TRUE centres
                // the remaining button once the other is hidden.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                plastic.setLayoutParams(params);
                mahabala = distances.edit();

                // Persisted count of times this layout was shown; with the discovered < 5 check it
                // appears at most five times overall.
                mahabala.putLong("cleavage",distances.getLong("cleavage",0)+1);
                mahabala.apply();
                distances = getSharedPreferences("pasture", Context.MODE_PRIVATE);
                discovered +=1;

            }
        }else {
            TextView tv = findViewById(R.id.attribute);
            tv.setText(distances.getString("antigua",""));
        }
        TextView tv_App = findViewById(R.id.exhibited);
        tv_App.setText(distances.getString("partisan",""));

        tv_App = findViewById(R.id.attempting);
        tv_App.setText(distances.getString("benson",""));


        // Here abhishek still holds the agency31 values that mounts was computed from, because
        // mounts being true skips the branch that reassigns it.
        if(mounts) {
            AdManager.setNetwork(abhishek.network);
            AdManager.loadAd(abhishek.networkCode, this, abhishek.displayAfter, reality);
        }

        if(obj.agency32==null){obj.agency32="";}
        abhishek = new subramani(obj.agency32);
        boolean pool = (AdManager.getImpressionCount(this, thornton)<abhishek.impressionCap)&&
                (AdManager.getClickCount(this, thornton)<abhishek.clickCap)
                &&(distances.getLong("clarified",0) < 1) &&
                distances.getBoolean("sunrise",false);

        if(pool){
            AdManager.setNetwork(abhishek.network);
            AdManager.preloadAd(abhishek.networkCode, this, thornton);
        }


    }

    /**
     * Close button; just ends the activity.
     */
    class stock implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
        // Restores the marker so a later resume starts from this screen's own value.
        editor.putString("comprises", vidyut);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        proposed obj;

        matthew +=1;
        boolean driven = false;

        if(matthew > 1){

            // Only keep the activity when the last recorded screen is one of the expected ones.
            // Stay when "comprises" equals full or vidyut, or equals lecturer while
            // AdManager.currentImpressionKey equals reality; otherwise the activity finishes below.
            if (!getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(full)) {
                if (getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(lecturer)) {

                    if (AdManager.currentImpressionKey.equals(reality)) {
                        driven = true;
                    }
                } else if (getSharedPreferences("pasture", Context.MODE_PRIVATE).getString("comprises", "").equals(vidyut)) {
                    driven = true;
                }
            } else {
                driven = true;
            }

            if(driven) {
                Gson gson = new Gson();
                String json = distances.getString("mastercard", "");
                obj = gson.fromJson(json, proposed.class);
                if(obj==null){obj=new proposed();}
                if(obj.agency32==null){obj.agency32="";
                }

                subramani abhishek = new subramani(obj.agency32);

                boolean mounts = (AdManager.getImpressionCount(this, thornton)<abhishek.impressionCap)&&
                        (AdManager.getClickCount(this, thornton)<abhishek.clickCap)
                        &&(distances.getLong("clarified",0) < 1)
                        && distances.getBoolean("sunrise",false);

                if(mounts){
                    if(AdManager.isAdReady(this)){
                        if(!AdManager.preloadPlacementKey.equals(thornton)){
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(abhishek.network);
                            AdManager.preloadAd(abhishek.networkCode, this, thornton);
                        }
                    }else {
                        AdManager.setNetwork(abhishek.network);
                        AdManager.preloadAd(abhishek.networkCode, this, thornton);}
                }
            }


            if(!driven){
                SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                editor.putString("comprises", vidyut);
                editor.apply();
                finish();
            }else {


                // Reset after every check, so each resume only reacts to what was written since
                // the last one.
                SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                editor.putString("comprises",vidyut);
                editor.apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int last, int requests, Intent abishek){
        AdManager.handleActivityResult(last, requests, abishek);
    }

    /**
     * Opens saunders+targetPkg in the activity from package avenues if one resolves; otherwise
     * sends a plain view intent with the shimano prefix. That fallback can throw
     * ActivityNotFoundException, which callers catch.
     */
    public void mountains(Context context, String targetPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(saunders+targetPkg));
        PackageManager pm = context.getPackageManager();
        boolean aervin = false;
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : activities) {
            if (ri.activityInfo.applicationInfo.packageName.equals(avenues)) {
                aervin = true;
                final ActivityInfo a = ri.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        }
        if (!aervin){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shimano+targetPkg));
            context.startActivity(intent);

        }
    }


    /**
     * Parses "mastercard" once, when the listener is built in onCreate; later changes to that key
     * are not seen by this listener.
     */
    class bottles implements View.OnClickListener{
        proposed qualifies;
        bottles(){
            Gson gson = new Gson();
            String json = distances.getString("mastercard", "");
            qualifies = gson.fromJson(json, proposed.class);
        }
        @Override
        public void onClick(View v) {
            if((AdManager.getImpressionCount(anisa.this, optic)==0 ) &&
                    (umanantumakant<1) && (discovered<5)){
                try{
                    // "clarified" and the field are only incremented when no exception was thrown,
                    // so a failed launch does not count. Once it reaches 1, every condition that
                    // requires "clarified" < 1 stays false.
                    mountains(anisa.this, getPackageName());
                    mahabala = distances.edit();
                    mahabala.putLong("clarified",distances.getLong("clarified",0)+1);
                    mahabala.apply();
                    distances = getSharedPreferences("pasture", Context.MODE_PRIVATE);
                    umanantumakant +=1;
                }catch(ActivityNotFoundException e){
                    finish();
                }
            }else{
                // Reads as (even sum && matches physics) || matches echoes. queries must be
                // non-null, and physics and echoes must be stored lowercase to match.
                if((((anay +jhoomer)%2)==0)&&(qualifies.queries.toLowerCase().equals(physics)) ||qualifies.queries.toLowerCase().equals(echoes)){
                    Intent monday = new Intent(Intent.ACTION_VIEW, Uri.parse(winnt+distances.getString("sayam","")));
                    monday.addFlags(nabhomani);
                    try{
                        SharedPreferences.Editor editor = getSharedPreferences("pasture", Context.MODE_PRIVATE).edit();
                        // Written before launching, so the marker records this hand-off when
                        // onResume checks it.
                        editor.putString("comprises",appliance);
                        editor.apply();
                        startActivity(monday);
                    }catch(ActivityNotFoundException e){
                        finish();
                    }
                }else {
                    startActivity(new Intent(anisa.this, shriram.class));
                }
            }
        }
    }

    class eden implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            proposed obj;

            Gson gson = new Gson();
            String json = distances.getString("mastercard", "");
            obj = gson.fromJson(json, proposed.class);
            if(obj==null){obj=new proposed();}
            if(obj.agency32==null){obj.agency32="";
            }

            subramani abhishek = new subramani(obj.agency32);
            boolean sails = (AdManager.getImpressionCount(anisa.this, thornton)<abhishek.impressionCap)
                    && (AdManager.getClickCount(anisa.this, thornton)<abhishek.clickCap)
                    && (distances.getLong("clarified",0) < 1)
                    && distances.getBoolean("sunrise",false)
                    && AdManager.shouldShowInterstitial(anisa.this, thornton,abhishek.numToIgnoreBeforeDisplay,abhishek.displayEvery,abhishek.maxPerDay);

            // Finishes unless every condition holds and AdManager.isAdReady returns true.
            if(sails){
                if(AdManager.isAdReady(anisa.this)){
                    AdManager.recordImpressionAndShow(anisa.this,abhishek.displayAfter,thornton);
                }else {
                    anisa.this.finish();
                }
            }else {
                anisa.this.finish();
            }
        }
    }

}
