/*
 * Static wrapper around AppLovin MAX ads. mMainActivity must be set before InitSDK, and it serves
 * as the listener for ad and revenue events. An ad unit can be set before or after SDK
 * initialization. Whichever of the two happens last creates the ad object and loads it. The show
 * methods report to JS through JSBridge when no ad is ready.
 */
package sdk;

import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.AppsFlyerLib;

import demo.JSBridge;
import demo.MainActivity;

public class ADSdk {
    public static String interstitialAdUnit = "";
    public static String videoAdUnit = "";
    private static boolean sdkInitComplete;
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;
    public static MaxMediatedNetworkInfo loadedVideoNetwork;
    public static MainActivity mMainActivity;

    public static void InitSDK() {
        // The mediation provider is set on the instance before initializeSdk runs.
        AppLovinSdk.getInstance(mMainActivity).setMediationProvider("max");
       AppLovinSdk.initializeSdk(mMainActivity, new AppLovinSdk.SdkInitializationListener() {
           @Override
           public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
               // The MAX user identifier is the AppsFlyer UID, so both SDKs report the same id.
               String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(mMainActivity);
               AppLovinSdk.getInstance(mMainActivity).setUserIdentifier(uid);
               sdkInitComplete = true;
               // An empty unit string means no unit has been set yet, so no ad is created for it.
               if (!"".equals(interstitialAdUnit)) {
                   createInterstitialAd();
               }
               if (!"".equals(videoAdUnit)) {
                   createVideoAd();
               }
           }
       });
    }

    static void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd( interstitialAdUnit, mMainActivity );
        interstitialAd.setListener( mMainActivity );
        interstitialAd.setRevenueListener(mMainActivity);
        interstitialAd.loadAd();
    }
    static void createVideoAd(){
        rewardedAd = MaxRewardedAd.getInstance( videoAdUnit, mMainActivity );
        rewardedAd.setListener(mMainActivity);
        rewardedAd.setRevenueListener(mMainActivity);
        rewardedAd.loadAd();
    }

    public static void SetInterstitialAd(String adunit)
    {
       interstitialAdUnit = adunit;
       // Before initialization the unit is only stored and the init callback creates the ad. After
       // initialization each call creates and loads a new ad that replaces the field.
       if (sdkInitComplete) {
           createInterstitialAd();
       }
    }

    public static void SetVideoAd(String adunit)
    {
       videoAdUnit = adunit;
       if (sdkInitComplete) {
           createVideoAd();
       }
    }

    public static boolean ShowInterstitialAd()
    {
        // interstitialAd stays null until the SDK has initialized and a unit is set.
        if ( interstitialAd != null && interstitialAd.isReady() )
        {
            interstitialAd.showAd();
            return true;
        }
        else
        {
            JSBridge.AdNotReadyTips();
            return false;
        }
    }

    public static boolean ShowVideoAd(String type)
    {
        // A rewarded ad is shown only when loadedVideoNetwork is also non-null, because its name
        // is part of the placement. For example, type "bonus" with a network named "X" gives
        // placement "bonus_X".
        if ( rewardedAd != null && loadedVideoNetwork != null && rewardedAd.isReady() )
        {
            // The placement is the given type plus the loaded network name.
            rewardedAd.showAd( type + "_" + loadedVideoNetwork.getName() );
            return true;
        }
        else
        {
            JSBridge.AdNotReadyTips();
            return false;
        }
    }
}
