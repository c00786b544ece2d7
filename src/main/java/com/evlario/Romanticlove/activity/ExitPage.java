/*
 * Shown when the back key is pressed on the category page. It requests an interstitial ad as soon
 * as it is created. If the ad loads, the page finishes and the ad is shown. If it fails, a dialog
 * offers to quit or to rate the app, and both buttons finish the page.
 */
package com.evlario.Romanticlove.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.AdsIdUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ExitPage extends Activity{
	private static final String LOG_TAG = "ExitPage";
	private InterstitialAd interstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AdsIdUtils.str_Ads_ring_ExitPage);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
				 // finish is called before show, so the ad is shown while this page is already
				 // finishing.
				 ExitSystem();
		         interstitialAd.show();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
               // Without an ad, the page stays open until a dialog button is chosen.
               quitSystem();
			}
		});  
		
		AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);	
   	
		
	}
	
	private void ExitSystem() {
	finish();

	}
	public void quitSystem() {
		final String packagename = getPackageName();
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.txt_quit_title))
				.setMessage(getResources().getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(getResources().getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ExitSystem();

							}
						}).setNegativeButton(getResources().getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The store listing is opened through the market scheme with this
								// app's package name. If no installed app handles that intent,
								// startActivity throws ActivityNotFoundException.
								Intent intent = new Intent("android.intent.action.VIEW",
										Uri.parse("market://details?id=" + packagename));
								startActivity(intent);
								ExitPage.this.ExitSystem();
							}
						}).show();
	}
	
}
