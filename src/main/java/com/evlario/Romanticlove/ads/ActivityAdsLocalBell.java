/*
 * Adds a Mobile Ads banner to the layout passed to setContentView, using the message ad unit from
 * AdsIdUtils. Only the layout-resource overload builds the banner: it runs right after inflation,
 * attaches the banner to the linLayoutAds container and loads an ad, and onDestroy releases it.
 */
package com.evlario.Romanticlove.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evlario.Romanticlove.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 本地铃声广告
 * 
 *
 */
public class ActivityAdsLocalBell extends Activity {
    /**
     * Set only by setContentView(int); it stays null if that overload is never called.
     */
    AdView adView = null;
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // 创建adView
        adView = new AdView(this);
        // 设置广告ID
        adView.setAdUnitId(AdsIdUtils.str_Ads_ring_message);
        // 设置广告尺寸
        adView.setAdSize(AdSize.BANNER);
        // 创建一个适合所有弹性设备的广告请求
        AdRequest adRequest = new AdRequest.Builder().build();

        // Without a linLayoutAds view in the layout, the banner is built but never shown or
        // loaded, though onDestroy still destroys it.
        RelativeLayout linLayoutAds = findViewById(R.id.linLayoutAds);
        if (linLayoutAds != null) {
        linLayoutAds.addView(adView);
        adView.loadAd(adRequest);
        }
    }
    
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
