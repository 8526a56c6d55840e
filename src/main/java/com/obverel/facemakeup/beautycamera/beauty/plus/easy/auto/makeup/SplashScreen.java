/*
 * Shows a start screen that, when a network is available, loads an HTML grid from the
 * Global.adsFile location into a web view and loads a banner ad, and that prepares an interstitial
 * ad. Tapping the start image first checks camera and storage permissions. If any is missing, it
 * requests them and stops; only when both are held does it open Act_Option and then try to show
 * the interstitial. A denied request leads to a dialog that can send the user to the app's system
 * settings page. Back opens Act_Exit when online or asks for confirmation offline, and the banner
 * follows the activity's pause, resume and destroy calls.
 */
package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.Act_Option;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends Activity {

	private InterstitialAd mInterstitialAd;
	
	private WebView adsWebView;
	private AdView nativeAds;
	private ImageView slash_app_start;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slash1);
		
		// Any exception while finding or configuring the web view is swallowed, so the rest of
		// onCreate still runs without the grid.
		try {
			adsWebView = (WebView) findViewById(R.id.webViewExit);
			if (Global.isNetworkConnected(getApplicationContext())) {
				ViewGroup.LayoutParams layoutParamas = adsWebView.getLayoutParams();
				adsWebView.setLayoutParams(layoutParamas);
				// JavaScript and DOM storage let the loaded page run its scripts, while overview
				// mode with a wide viewport fits the page to the view's width.
				adsWebView.getSettings().setJavaScriptEnabled(true);
				adsWebView.getSettings().setLoadWithOverviewMode(true);
				adsWebView.getSettings().setUseWideViewPort(true);
				adsWebView.getSettings().setDomStorageEnabled(true);
				adsWebView.loadUrl(Global.adsFile + "startgrid.html");
				adsWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				adsWebView.setVisibility(View.VISIBLE);
			} else {
				adsWebView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		
		try {
			nativeAds = (AdView) findViewById(R.id.bannerAds);
			if (Global.isNetworkConnected(getApplicationContext())) {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").tagForChildDirectedTreatment(true).build();
				nativeAds.loadAd(adRequest);
			} else {
				// Offline, the banner gets zero height, so it takes no space instead of leaving an
				// empty slot.
				nativeAds.getLayoutParams().height = 0;
			}
			
			// The interstitial is created even when offline, and its ad unit id comes from a
			// string resource.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.ads_interstial));
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
			requestNewInterstitial();
		} catch (Exception e) {

		}

		slash_app_start = (ImageView) findViewById(R.id.slash_app_start);
		slash_app_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// checkPermissions returns false after it starts a request, so a tap made
					// while any permission is missing only raises the system prompt, and the user
					// must tap again once both are granted.
					if (checkPermissions()) {
						Intent i9 = new Intent(SplashScreen.this, Act_Option.class);
						startActivity(i9);
						// Act_Option is started whether or not an ad is ready; if none is loaded,
						// showInterstitial requests one instead.
						showInterstitial();
					}
				} catch (Exception e) {
				}
				
				
			}
		});
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request code used by checkPermissions is handled. A grant needs no action here
		// because the user taps start again. An empty result array, or a first entry that is not
		// granted, shows the settings dialog; with both permissions requested, grantResults
		// {GRANTED, DENIED} shows no dialog.
		switch (requestCode) {
		case 123: {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {
				showPermissionDialog();

			}
			return;
		}
		}
	}

	private void showPermissionDialog() {
		// The dialog is full screen with a transparent background, and outside touches don't close
		// it, so the user answers through its buttons.
		final Dialog d1 = new Dialog(SplashScreen.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d1.setContentView(R.layout.dialog_permission);
		d1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		d1.setCanceledOnTouchOutside(false);

		Button btnlater = (Button) d1.findViewById(R.id.btnLater);
		Button btndo = (Button) d1.findViewById(R.id.btnDone);

		btnlater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d1.dismiss();
			}
		});
		btndo.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				d1.dismiss();
				Intent i = new Intent();
				// Opens this app's details page in system settings, addressed by a package URI
				// built from getPackageName, where permissions can be granted by hand.
				i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri u = Uri.fromParts("package", getPackageName(), null);
				i.setData(u);
				startActivity(i);
				Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
			}
		});

		d1.show();
	}

	@SuppressLint("InlinedApi")
	private boolean checkPermissions() {
		int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Collects only the permissions not yet granted. For example, with camera granted and
		// storage not, the array holds just WRITE_EXTERNAL_STORAGE, the request is sent and the
		// method returns false.
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		if (storagePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Online, back leads to Act_Exit and this screen finishes; offline, a confirmation
			// dialog decides whether to finish.
			if (Global.isNetworkConnected(getApplicationContext())) {
				Intent i9 = new Intent(SplashScreen.this, Act_Exit.class);
				i9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i9.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i9);
				finish();
			} else {
				AlertDialog.Builder backDialog = new AlertDialog.Builder(SplashScreen.this);
				// set message
				backDialog.setMessage("Are you sure want to Exit ?");

				// set cancel
				backDialog.setCancelable(true);

				// if yes button is pressed
				backDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@SuppressLint("InlinedApi")
					@Override
					public void onClick(DialogInterface dialog, int id) {
						try {
							SplashScreen.this.finish();
						} catch (Exception e) {
						}
					}
				});

				// set negative button
				backDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				// show alert dialog
				AlertDialog alertDialog = backDialog.create();
				alertDialog.show();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		// The banner lookup sits inside a try block in onCreate and may not have run, so each
		// lifecycle call checks for null first.
		if (nativeAds != null) {
			nativeAds.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		if (nativeAds != null) {
			nativeAds.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (nativeAds != null) {
			nativeAds.resume();
		}
	}
	
	private void showInterstitial() {
		// The null check covers creation failing in onCreate; an ad that has not finished loading
		// triggers a new request instead of a show.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}
	
	/**
	 * Requests a new interstitial only when none is loaded. It runs at creation and again after
	 * each close, so one is ready for the next tap.
	 */
	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
