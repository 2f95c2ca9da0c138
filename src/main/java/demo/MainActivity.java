package demo;

import android.os.Bundle;
import android.util.Log;
import android.widget.AbsoluteLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import eldetia.game.browser.ConchJNI;

import sdk.ADSdk;
import sdk.AppsFlyerSDK;
import sdk.BuglySDK;
import sdk.OneSignalSDK;

/**
 * Hosts the game's layer, shows the splash over it and starts the SDK wrappers; it is the listener
 * of both ads that ADSdk creates.
 */
public class MainActivity extends FragmentActivity implements MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Static so other classes and tests can reach the splash; each onCreate replaces it.
     */
    public static SplashDialog mSplashDialog;
    /** The game's layer, which the engine's video player hands to VideoTextureTarget. */
    public AbsoluteLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new AbsoluteLayout(this);
        setContentView(mLayout);
        // Shown right after the layout is set, so it covers the game until the game hides it.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();

        // All static links are set before any InitSDK runs, so the wrappers can use the activity.
        JSBridge.mMainActivity = this;
        ADSdk.mMainActivity = this;
        AppsFlyerSDK.mMainActivity = this;
        BuglySDK.mMainActivity = this;
        OneSignalSDK.Init(this);
        // AppsFlyer first: ADSdk's init callback reads its uid.
        AppsFlyerSDK.InitSDK();
        ADSdk.InitSDK();
        BuglySDK.InitSDK();

        // The advertising id is read off the UI thread, as Play services require.
        new Thread(new Runnable() {public void run() {
            try {
                JSBridge.GAID = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this).getId();
            } catch (Exception e) {
                // On failure GAID is left unset; the game carries on without it.
                Log.w("GAID", "advertising id not available: " + e);
            }
        }}).start();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("ADSdk", "loaded " + ad.getAdUnitId());
        if (ad.getFormat() == MaxAdFormat.REWARDED) {
            // Keep the network that filled the ad; ShowVideoAd names its placement after it.
            for (MaxNetworkResponseInfo info : ad.getWaterfall().getNetworkResponses()) {
                if (info.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                    ADSdk.loadedVideoNetwork = info.getMediatedNetwork();
                }
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Load the next ad, so that the next Show has one.
        if (ad.getFormat() == MaxAdFormat.REWARDED) {
            // Only two ad formats exist here: anything not rewarded is taken to be the
            // interstitial.
            ADSdk.rewardedAd.loadAd();
        } else {
            ADSdk.interstitialAd.loadAd();
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward reaches the game as a call to its global VideoAdRewarded function.
        ConchJNI.RunJS("window['VideoAdRewarded']()");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("ADSdk", "displayed " + ad.getAdUnitId());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("ADSdk", "clicked " + ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("ADSdk", "load failed " + adUnitId + ": " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("ADSdk", "display failed " + ad.getAdUnitId() + ": " + error.getMessage());
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Log.d("ADSdk", "video started " + ad.getAdUnitId());
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Log.d("ADSdk", "video completed " + ad.getAdUnitId());
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        Log.d("ADSdk", "revenue " + ad.getRevenue() + " from " + ad.getNetworkName());
    }
}
