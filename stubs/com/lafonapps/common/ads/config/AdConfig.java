// Stand-in for the maker's ad library (not served by any registry): the ad settings that
// MyAppliacation fills. Nothing reads them, since no ad network is called.
package com.lafonapps.common.ads.config;

public class AdConfig {
    public static String admobAppId;
    public static String admobSecondaryAppId;
    public static String admobSplashAdUnitId;
    public static String admobBannerAdUnitId;
    public static String admobInterstitialAdUnitId;
    public static String admobNativeAdUnitId;
    public static String admobNativeExpressAdUnitId;
    public static String xiaomiAppId;
    public static String xiaomiAppKey;
    public static String xiaomiSplashAdId;
    public static String xiaomiBannerAdId;
    public static String xiaomiInterstitialAdId;
    public static String xiaomiNativeAdId;
    public static String xiaomiNativeExpressAdId;
    public static String zhuomianAppId;
    public static String zhuomianSplashAdId;
    public static String zhuomianBannerAdId;
    public static String zhuomianNativeAdId;
    public static String zhuomianNativeExpressAdId;
    public static String zhuomianInterstitialAdId;
    public static String zhuomianVideoAdId;
    public static String tencentAppId;
    public static String tencentInterstitialAdId;
    public static String tencentSplashAdId;
    public static String tencentBannerAdId;
    public static String tencentTrafficAdId;
    public static String tencentHalfScreenInterstitialAdId;
    public static String tencentVideoAdId;
    public static String[] testDeviceIds;
    public static int adFrequency;
    public static boolean customAdButtonEnabled;
    public static boolean middleAdFullScreen;
    public static boolean bottomAdClosable;
    public static String umengAppKey;
}
