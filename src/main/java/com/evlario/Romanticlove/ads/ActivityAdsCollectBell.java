/*
 * Adds a Mobile Ads banner to the layout passed to setContentView, using the download ad unit from
 * AdsIdUtils. Only the layout-resource overload builds the banner: it runs right after the layout
 * is inflated, attaches the banner to the linLayoutAds container and loads an ad, and onDestroy
 * releases it.
 */
package com.evlario.Romanticlove.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evlario.Romanticlove.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 收藏铃声广告
 * 
 *
 */
public class ActivityAdsCollectBell extends Activity {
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
        adView.setAdUnitId(AdsIdUtils.str_Ads_ring_download);
        // 设置广告尺寸
        adView.setAdSize(AdSize.BANNER);
        // 创建一个适合所有弹性设备的广告请求
        AdRequest adRequest = new AdRequest.Builder().build();

        // If the layout has no linLayoutAds view, the banner is created but never attached or
        // loaded, yet onDestroy still destroys it.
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
