/*
 * Runs once when the app process starts. It keeps itself in a static field, then fills AdConfig's
 * static fields with app and ad-unit IDs for several ad networks, test device IDs, display
 * settings and an app key, and finally calls CommonInitializer.init(this). Every AdConfig field is
 * assigned before init runs, so anything init reads from AdConfig already sees these values;
 * assignments added after that call would come too late for it.
 */
package com.ralrelia.drawcircle;

import android.app.Application;

import com.lafonapps.common.CommonInitializer;

public class MyAppliacation extends Application {

    /**
     * Set in onCreate, so it is null before the Application object is created and refers to this
     * object afterwards.
     */
    private static MyAppliacation instance;
    /**
     * Fully qualified name of this class, computed once when the class loads.
     */
    private static final String className = MyAppliacation.class.getCanonicalName();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //AdMob
        com.lafonapps.common.ads.config.AdConfig.admobAppId = "YOUR_ADMOB_AD_UNIT_ID_1";
        com.lafonapps.common.ads.config.AdConfig.admobSecondaryAppId = "YOUR_ADMOB_AD_UNIT_ID_1";
        //SplashAd
        com.lafonapps.common.ads.config.AdConfig.admobSplashAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
        //BannerAd
        com.lafonapps.common.ads.config.AdConfig.admobBannerAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_3";
        //InsertAd
        com.lafonapps.common.ads.config.AdConfig.admobInterstitialAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_4";
        //NativeAd
        com.lafonapps.common.ads.config.AdConfig.admobNativeAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_5";
        //NativeExpressAd
        com.lafonapps.common.ads.config.AdConfig.admobNativeExpressAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_4";
        //xiaomi
        com.lafonapps.common.ads.config.AdConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
        com.lafonapps.common.ads.config.AdConfig.xiaomiAppKey = "";
        // Each network's fields follow one shape: an app-level ID, then one ID per ad format, such
        // as splash, banner, interstitial and native.
        com.lafonapps.common.ads.config.AdConfig.xiaomiSplashAdId = "YOUR_XIAOMI_AD_ID_1";
        com.lafonapps.common.ads.config.AdConfig.xiaomiBannerAdId = "YOUR_XIAOMI_AD_ID_2";
        com.lafonapps.common.ads.config.AdConfig.xiaomiInterstitialAdId = "YOUR_XIAOMI_AD_ID_3";
        com.lafonapps.common.ads.config.AdConfig.xiaomiNativeAdId = "YOUR_XIAOMI_AD_ID_4";
        com.lafonapps.common.ads.config.AdConfig.xiaomiNativeExpressAdId = "YOUR_XIAOMI_AD_ID_5";
        //zhuomian
        com.lafonapps.common.ads.config.AdConfig.zhuomianAppId = "YOUR_ZHUOMIAN_APP_ID";
        com.lafonapps.common.ads.config.AdConfig.zhuomianSplashAdId = "YOUR_ZHUOMIAN_AD_ID_1";
        com.lafonapps.common.ads.config.AdConfig.zhuomianBannerAdId = "";
        com.lafonapps.common.ads.config.AdConfig.zhuomianNativeAdId = "";//原生支持下载
        com.lafonapps.common.ads.config.AdConfig.zhuomianNativeExpressAdId = "";
        com.lafonapps.common.ads.config.AdConfig.zhuomianInterstitialAdId = "YOUR_ZHUOMIAN_AD_ID_2";
        com.lafonapps.common.ads.config.AdConfig.zhuomianVideoAdId = "YOUR_ZHUOMIAN_AD_ID_3";
        //腾讯
        com.lafonapps.common.ads.config.AdConfig.tencentAppId="YOUR_TENCENT_APP_ID";
        //插屏广告
        com.lafonapps.common.ads.config.AdConfig.tencentInterstitialAdId="YOUR_TENCENT_AD_ID_1";
        //开屏广告
        com.lafonapps.common.ads.config.AdConfig.tencentSplashAdId="YOUR_TENCENT_AD_ID_2";
        //横幅广告
        com.lafonapps.common.ads.config.AdConfig.tencentBannerAdId="YOUR_TENCENT_AD_ID_2";
        //刷量广告
        com.lafonapps.common.ads.config.AdConfig.tencentTrafficAdId="YOUR_TENCENT_AD_ID_2";
        //插屏半全屏
        com.lafonapps.common.ads.config.AdConfig.tencentHalfScreenInterstitialAdId="YOUR_TENCENT_AD_ID_3";
        //视频广告
        com.lafonapps.common.ads.config.AdConfig.tencentVideoAdId="YOUR_TENCENT_AD_ID_4";
        // A new six-entry array is assigned, replacing any previous list rather than adding to it.
        com.lafonapps.common.ads.config.AdConfig.testDeviceIds = new String[]{
                "YOUR_TEST_DEVICE_ID_1",
                "YOUR_TEST_DEVICE_ID_2",
                "YOUR_TEST_DEVICE_ID_3",
                "YOUR_TEST_DEVICE_ID_4",
                "YOUR_TEST_DEVICE_ID_5",
                "YOUR_TEST_DEVICE_ID_6"
        };
        // Besides IDs, AdConfig takes general settings: a frequency value of 5 and three boolean
        // flags.
        com.lafonapps.common.ads.config.AdConfig.adFrequency = 5;
        com.lafonapps.common.ads.config.AdConfig.customAdButtonEnabled=false;
        com.lafonapps.common.ads.config.AdConfig.middleAdFullScreen = true;
        com.lafonapps.common.ads.config.AdConfig.bottomAdClosable = true;
        // Umeng
        com.lafonapps.common.ads.config.AdConfig.umengAppKey = "YOUR_UMENG_APP_KEY";

        // Passes this Application as the context; because this call comes last, every static field
        // set above, including instance, is already in place.
        CommonInitializer.init(this);
    }



}
