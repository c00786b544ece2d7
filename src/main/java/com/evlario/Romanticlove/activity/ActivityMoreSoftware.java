/*
 * Shows a recommendation web page in a WebView with JavaScript on, keeping links on the page's own
 * host inside the view and handing other links to an ACTION_VIEW intent. allPageNum counts in-view
 * navigations; the back image and the back key both step the WebView back and lower it, hiding the
 * image at zero, and back at zero opens ExitPage.
 */
package com.evlario.Romanticlove.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evlario.Romanticlove.R;
import com.evlario.Romanticlove.ads.ActivityAdsMoreSoftware;
import com.evlario.Romanticlove.utils.ConstantsUtil;

public class ActivityMoreSoftware extends ActivityAdsMoreSoftware{


    private WebView wbSoftwarerecommend;
    private ImageView imgBackToSoftwarecommend;
    /**
     * Depth of in-view navigations since the first page; the back image stays visible while it is
     * above zero.
     */
    private int allPageNum=0;
    private String TAG="SoftwareRecommendActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_soft);

		findView();
		 
		wbSoftwarerecommend.loadUrl("http://www.ringapps.example/recommend/index.html");
		wbSoftwarerecommend.getSettings().setJavaScriptEnabled(true);
		wbSoftwarerecommend.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.v(TAG,"1 url = " + url);
				Uri	uriCurrent	= Uri.parse(url);	
				Uri	uriHome	= Uri.parse("http://www.ringapps.example/recommend/index.html");
				// links without a host (mailto:, tel:) are handed to other apps, when one takes them
				if (uriHome.getHost().equalsIgnoreCase(uriCurrent.getHost())) {	
					// Same host: load in this view and count one step deeper.
					wbSoftwarerecommend.loadUrl(url);
					allPageNum++;
					imgBackToSoftwarecommend.setVisibility(View.VISIBLE);
				}else{
					Log.v(TAG,"2 url = " + url);
					Intent download_Intent = new Intent(Intent.ACTION_VIEW);
					download_Intent.setData(Uri.parse(url)); 
					try {
						startActivity(download_Intent);
					} catch (ActivityNotFoundException e) {
						// no installed app opens this link: it stays untaken
						Log.v(TAG, "no app for " + url);
					}
				}					
				// Returning true tells the WebView the URL was dealt with here, in both branches.
				return true;
			}
		});
		setListener();
	}
	private void findView() {
		wbSoftwarerecommend=findViewById(R.id.wbSoftwarerecommend);
		imgBackToSoftwarecommend=findViewById(R.id.imgBackToSoftwarecommend);
	}
	
	private void setListener() {
		imgBackToSoftwarecommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an actual back step lowers the count, keeping it in step with the WebView
				// history.
				if (wbSoftwarerecommend.canGoBack()) {
					wbSoftwarerecommend.goBack();
					allPageNum--;
					if (allPageNum == 0) {
						imgBackToSoftwarecommend.setVisibility(View.INVISIBLE);
					}
				} 				
			}
		});

	}

	@Override
	protected void onPause() {
		// Records this activity in shared state when it is paused.
		ConstantsUtil.activityRunning = ActivityMoreSoftware.this;
		super.onPause();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// At depth zero back leaves through ExitPage; otherwise it steps the page back as the
			// image does.
			if (allPageNum == 0) {
				Intent intent = new Intent(ActivityMoreSoftware.this, ExitPage.class);
				startActivity(intent);
				finish();
			} else {
				if (wbSoftwarerecommend.canGoBack()) {
					wbSoftwarerecommend.goBack();
					allPageNum--;
					if (allPageNum == 0) {
						imgBackToSoftwarecommend.setVisibility(View.INVISIBLE);
					}
				} 
			}
		}
		// only back is this page's own: volume and the other keys go on to the system
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
