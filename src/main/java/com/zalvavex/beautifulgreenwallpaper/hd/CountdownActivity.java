/*
 * Shows a centred white message full-screen for a set time, then finishes with RESULT_OK so
 * AdManager.handleActivityResult shows the interstitial. The wait and message arrive as the
 * "ribbons" and "liberia" extras. Without a positive wait no timer starts, so the screen stays
 * until closed and returns the default RESULT_CANCELED.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountdownActivity extends Activity {
    SharedPreferences prefs;
    long waitMillis;
    Bundle extras;
    String message;
    /**
     * Name of the result extra, read from the "cables" preference; its value is always an empty
     * string.
     */
    String extraKey;
    /**
     * Null when no positive wait was given.
     */
    CountDownTimer timer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the wait is 0 and the message empty, so no timer is started.
        if (extras == null) {
            waitMillis = 0;
            message = "";
        } else {
            // A missing "ribbons" extra reads as 0 and also skips the timer.
            waitMillis = extras.getLong("ribbons");
            message = extras.getString("liberia");
        }
        prefs = getSharedPreferences("pasture", Context.MODE_PRIVATE);
        extraKey = prefs.getString("cables", "");
        // Repeats the "comprises" write that AdManager.showLoadedAd makes, so it also happens on
        // the recordImpressionAndShow path, which does not write it.
        prefs.edit().putString("comprises", prefs.getString("indradutt", "")).apply();
        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature just above must come before setContentView, as Android requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout container = new RelativeLayout(this);
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParam);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(tv, tvParam);
        setContentView(container);
        // The tick interval equals the whole wait, so onTick does nothing and onFinish fires once
        // after waitMillis.
        if (waitMillis > 0) {
            // Finish with RESULT_OK once the wait is over so the ad gets shown
            timer = new CountDownTimer(waitMillis, waitMillis) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(extraKey, "");
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means leaving before the wait ends never sets RESULT_OK, so no ad
        // follows.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
