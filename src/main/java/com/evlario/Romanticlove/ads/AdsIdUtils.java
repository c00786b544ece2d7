/*
 * Holds the ad unit IDs that the banner activities pass to AdView.setAdUnitId, one per screen.
 */
package com.evlario.Romanticlove.ads;

/**
 * The fields are public, static and not final, so any code may reassign them; a new value affects
 * only banners built afterwards, because each activity reads its ID when it creates its AdView.
 */
public class AdsIdUtils {
    /**
     * 一级分类广告
     */
    public static String str_Ads_ring_category = "YOUR_AD_UNIT_ID_CATEGORY";
    /**
     * 剪切铃声广告
     */
    public static String str_Ads_ring_ringcut = "YOUR_AD_UNIT_ID_RINGCUT";
    /**
     * 本地铃声广告
     */
    public static String str_Ads_ring_message = "YOUR_AD_UNIT_ID_MESSAGE";
    /**
     * 软件推荐广告
     */
    public static String str_Ads_ring_software = "YOUR_AD_UNIT_ID_SOFTWARE";
    /**
     * 铃声收藏广告
     */
    public static String str_Ads_ring_download = "YOUR_AD_UNIT_ID_DOWNLOAD";
    /**
     * 退页时广告
     */
    public static String str_Ads_ring_ExitPage = "YOUR_AD_UNIT_ID_EXIT_PAGE";
}
