/*
 * Shows a screen of eight tiles whose titles and labels come from the "pasture" preferences;
 * tapping a tile opens a link through openStorePage. The tile's link is built from a stored prefix
 * and a per-tile key, and aimed at a preferred package when that package can handle it. onCreate
 * also decodes a JSON config from the same preferences into subramani rules. It asks AdManager to
 * load an ad only when the stored counters and flags allow it. The options menu shares a text
 * built from preferences, and every activity result is passed on to AdManager.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class shriram extends Activity {

	/**
	 * Opened in onCreate; the tile click listeners keep reading from it after onCreate returns.
	 */
	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;

	/**
	 * These are read once in onCreate. The menu handler and openStorePage use these copies, so
	 * preference changes made later take effect only on the next onCreate.
	 */
	String emptyString, screenMarker, placementKey, storeUriPrefix, shareText, docValue, dunnValue, storePackage, shareType, utilsValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or each lookup returns null and
		// the next setText or setOnClickListener throws.
		setContentView(R.layout.prediction);

		Button closeButton = findViewById(R.id.illinois);
		// The close button calls exits, which finishes the activity.
		closeButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { exits(v); } });

		// Every preference read in this class, including the ad flags and the JSON config, comes
		// from this one private file.
		prefs = getSharedPreferences("pasture", Context.MODE_PRIVATE);

		emptyString = "";
		screenMarker = prefs.getString("setting", emptyString);
		placementKey = prefs.getString("vendors", emptyString);
		storeUriPrefix = prefs.getString("riddhiman", emptyString);
		shareText = prefs.getString("furniture", emptyString);
		docValue = prefs.getString("docume", emptyString);
		dunnValue = prefs.getString("dunn", emptyString);
		storePackage = prefs.getString("descriptor", emptyString);
		shareType = prefs.getString("flood", emptyString);
		utilsValue = prefs.getString("appeared", emptyString);

		// Writes the value just read from "setting" back under "comprises"; apply is asynchronous,
		// so the disk write finishes after this method moves on.
		getSharedPreferences("pasture", Context.MODE_PRIVATE).edit().putString("comprises", screenMarker).apply();

		TextView title1Text = findViewById(R.id.archived);
		title1Text.setText(prefs.getString("parvesh", emptyString));

		TextView headerText = findViewById(R.id.svcd);
		headerText.setText(prefs.getString("colombia", emptyString));

		ImageView tile1Image = findViewById(R.id.exactly);
		TextView label1Text = findViewById(R.id.paandu);
		// All eight labels read the same "commander" key, so they always show the same text.
		label1Text.setText(prefs.getString("commander", emptyString));
		// The link key is read when the tile is tapped, not here, so a change to "dough" after
		// onCreate still takes effect on the next tap.
		tile1Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("dough", emptyString)); } });

		TextView title2Text = findViewById(R.id.vouchers);
		title2Text.setText(prefs.getString("gandesha", emptyString));

		ImageView tile2Image = findViewById(R.id.yielding);
		TextView label2Text = findViewById(R.id.joaquin);
		label2Text.setText(prefs.getString("commander", emptyString));
		// The tiles follow one pattern and differ only in the view ids, the title key and the link
		// key.
		tile2Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("burial", emptyString)); } });

		TextView title3Text = findViewById(R.id.tahir);
		title3Text.setText(prefs.getString("operate", emptyString));

		ImageView tile3Image = findViewById(R.id.monterey);
		TextView label3Text = findViewById(R.id.barney);
		label3Text.setText(prefs.getString("commander", emptyString));
		tile3Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("related", emptyString)); } });

		TextView title4Text = findViewById(R.id.sesame);
		title4Text.setText(prefs.getString("suvimal", emptyString));

		ImageView tile4Image = findViewById(R.id.cardboard);
		TextView label4Text = findViewById(R.id.weddings);
		label4Text.setText(prefs.getString("commander", emptyString));
		tile4Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("fertile", emptyString)); } });

		TextView title5Text = findViewById(R.id.railways);
		title5Text.setText(prefs.getString("bufing", emptyString));

		ImageView tile5Image = findViewById(R.id.rated);
		TextView label5Text = findViewById(R.id.nithik);
		label5Text.setText(prefs.getString("commander", emptyString));
		tile5Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("plasma", emptyString)); } });

		TextView title6Text = findViewById(R.id.gage);
		title6Text.setText(prefs.getString("haatim", emptyString));

		ImageView tile6Image = findViewById(R.id.roth);
		TextView label6Text = findViewById(R.id.daisy);
		label6Text.setText(prefs.getString("commander", emptyString));
		tile6Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("madhusudan", emptyString)); } });

		TextView title7Text = findViewById(R.id.driveway);
		title7Text.setText(prefs.getString("pause", emptyString));

		ImageView tile7Image = findViewById(R.id.fields);
		TextView label7Text = findViewById(R.id.boeing);
		label7Text.setText(prefs.getString("commander", emptyString));
		tile7Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("brew", emptyString)); } });

		TextView title8Text = findViewById(R.id.committing);
		title8Text.setText(prefs.getString("thief", emptyString));

		ImageView tile8Image = findViewById(R.id.thumbzilla);
		TextView label8Text = findViewById(R.id.repay);
		label8Text.setText(prefs.getString("commander", emptyString));
		// Tile eight is the last one; with no stored value, its title and link suffix are both the
		// empty string.
		tile8Image.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openStorePage(shriram.this, prefs.getString("recently", emptyString)); } });

		RelativeLayout main_layout = findViewById(R.id.mainLL);
		// Sets a black background in code, which replaces any background set in the layout.
		main_layout.setBackgroundColor(Color.BLACK);

		Gson gson = new Gson();
		// When the "mastercard" key is missing, the JSON is the empty string, and Gson returns
		// null instead of an object.
		proposed remoteConfig = gson.fromJson(prefs.getString("mastercard", emptyString), proposed.class);

		// Falls back to an empty config, whose agency41 is null until the next line replaces it.
		if (remoteConfig == null) remoteConfig = new proposed();
		// subramani calls split on this value, so null would throw there; "" splits into one
		// element and takes the all-zero fallback.
		if (remoteConfig.agency41 == null) remoteConfig.agency41 = "";

		AdManager.init(this);
		// For example "3, 0, 2, 1, 2, 5, Admob, X1" gives impressionCap 3, displayAfter 0,
		// clickCap 2, numToIgnoreBeforeDisplay 1, displayEvery 2, maxPerDay 5, network "admob" and
		// networkCode "X1".
		subramani rules = new subramani(remoteConfig.agency41);

		// Only proceed when the stored counters are under the configured limits and the flags allow it.
		if (AdManager.getImpressionCount(this, placementKey) < rules.impressionCap
				&& AdManager.getClickCount(this, placementKey) < rules.clickCap
				&& prefs.getLong("clarified", 0) < 1
				&& prefs.getBoolean("sunrise", false)
				&& AdManager.shouldShowInterstitial(this, placementKey, rules.numToIgnoreBeforeDisplay, rules.displayEvery, rules.maxPerDay)) {
			// This runs only when "clarified" is 0 or less and "sunrise" is true. A missing
			// "sunrise" defaults to false and blocks it. With the all-zero fallback config,
			// impressionCap and clickCap are 0, so the counter checks need values below zero.
			AdManager.setNetwork(rules.network);
			// setNetwork runs before loadAd, which gets the network code, displayAfter and the
			// same placementKey used for the counter checks.
			AdManager.loadAd(rules.networkCode, this, rules.displayAfter, placementKey);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.insists, menu);
		// The menu is inflated before the call to super, so the share item is already in the menu
		// that super's result applies to.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				// No separator is added: "see " plus "com.example" gives "see com.example". The
				// same shareText also serves as the fallback URL prefix in openStorePage.
				share.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
				// shareType is read from "flood"; when that key is missing, the intent's type is
				// the empty string.
				share.setType(shareType);
				// There is no chooser and no check for a handler, so the system picks a target for
				// the share intent.
				startActivity(share);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void exits(View v) {
		// Ends this activity and returns to the previous screen in the task.
		finish();
	}

	// Opens the link in the target package if it can handle it, otherwise via the fallback URL prefix.
	public void openStorePage(Context context, String url) {
		boolean isInstalled = false;

		// The target is plain string joining: a prefix "a/" and a url "b" give "a/b".
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + url));
		PackageManager manager = context.getPackageManager();

		// With flags 0, this lists every activity that can handle the VIEW intent; an empty list
		// skips the loop and goes to the fallback.
		List<ResolveInfo> info = manager.queryIntentActivities(browserIntent, 0);

		for (ResolveInfo resolveInfo : info) {
			// Only activities from storePackage qualify. The first match in the resolve list is
			// launched, and the break stops after it.
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(storePackage))   {
				isInstalled = true;
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work with any Context passed in, not
				// only with an Activity.
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component sends the intent to that one activity instead of asking
				// the system to resolve it.
				browserIntent.setComponent(name);
				context.startActivity(browserIntent);
				break;
			}
		}

		// The fallback joins shareText with url; if nothing can open that URI, startActivity
		// throws ActivityNotFoundException.
		if (!isInstalled) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + url));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result goes to AdManager.handleActivityResult, whatever the request code.
		AdManager.handleActivityResult(requestCode, resultCode, data);
	}
}
