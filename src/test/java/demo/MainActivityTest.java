/*
 * Tests the activity's startup, the show-ad bridge calls and the ad listener callbacks, using the
 * activity and helpers from GameTest. The tests read and write static fields on JSBridge and ADSdk
 * and search log lines by tag, so a test that needs a field to be null sets it to null first.
 * awaitAppLovinInit runs before anything that needs the AppLovin SDK, and fake builds AppLovin
 * interface objects so that listener callbacks can be driven with chosen waterfall data.
 */
package demo;

import static org.junit.Assert.*;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.ADSdk;
import sdk.AppsFlyerSDK;
import sdk.BuglySDK;

public class MainActivityTest extends GameTest {

    @Test
    public void launchShowsSplashAndStartsTheSdks() throws Exception {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
        assertSame(activity, ADSdk.mMainActivity);
        assertSame(activity, AppsFlyerSDK.mMainActivity);
        assertSame(activity, BuglySDK.mMainActivity);
        // Waiting for AppLovin init, and the idle that follows it, gives the startup work time to
        // log before the log checks below.
        awaitAppLovinInit();
        assertTrue(logs("AppsFlyer_6.13.0").contains("[Other] initAfterCustomerUserID: true"));
        assertTrue(logs("OneSignal").stream().anyMatch(m -> m.startsWith("setAppId called with id: YOUR_ONESIGNAL_APP_ID")));
        // No Play services here: the advertising id is asked for and stays unknown.
        assertTrue(logs("GAID").get(0).startsWith("advertising id not available"));
        // The bridge returns an empty string while the advertising id is unknown.
        assertEquals("", JSBridge.GetGAIDJS());
    }

    @Test
    public void adsAreMadeOnceUnitAndInitExistAndNotReadyShowsTip() throws Exception {
        // Asked for before the SDK and a unit have made the ads: not ready.
        ADSdk.interstitialAd = null;
        // Both static fields are cleared because an ad made by an earlier test could otherwise
        // report ready.
        ADSdk.rewardedAd = null;
        assertFalse(JSBridge.ShowInterstitialAd());
        assertFalse(JSBridge.ShowVideoAd("level"));
        awaitAppLovinInit();
        // The units are set after init, so the setters build the ads at once, as the next two
        // checks show.
        JSBridge.SetVideoAdUnit("video-unit");
        JSBridge.SetInterstitialAdUnit("interstitial-unit");
        assertEquals("video-unit", ADSdk.rewardedAd.getAdUnitId());
        assertEquals("interstitial-unit", ADSdk.interstitialAd.getAdUnitId());
        idle(1000);
        // No ad server answers here, so neither ad is ready.
        assertFalse(JSBridge.ShowVideoAd("level"));
        assertFalse(JSBridge.ShowInterstitialAd());
        idle(100);
        // The toast carries the video message from the failed ShowVideoAd call; idle(100) lets it
        // be posted first.
        assertEquals("Video is not ready yet.Please check it later.", ShadowToast.getTextOfLatestToast());

        // A unit that is set before init is made into an ad by the init callback.
        ADSdk.rewardedAd = null;
        // Writing the field directly skips the setter, so only the InitSDK callback can make the
        // ad from this unit.
        ADSdk.videoAdUnit = "early-unit";
        ADSdk.InitSDK();
        idle(1000);
        assertEquals("early-unit", ADSdk.rewardedAd.getAdUnitId());
    }

    @Test
    public void listenerKeepsFilledNetworkReloadsHiddenAdAndRewardsGame() throws Exception {
        awaitAppLovinInit();
        JSBridge.SetVideoAdUnit("video-unit");
        MaxMediatedNetworkInfo failed = fake(MaxMediatedNetworkInfo.class, "getName", "NetworkA");
        MaxMediatedNetworkInfo filled = fake(MaxMediatedNetworkInfo.class, "getName", "NetworkB");
        // The waterfall lists the failed network first, so the listener must choose NetworkB by
        // its AD_LOADED state, not by position.
        MaxAd ad = fake(MaxAd.class, "getFormat", MaxAdFormat.REWARDED, "getAdUnitId", "video-unit",
                "getWaterfall", fake(MaxAdWaterfallInfo.class, "getNetworkResponses", Arrays.asList(
                        fake(MaxNetworkResponseInfo.class, "getAdLoadState", AdLoadState.FAILED_TO_LOAD, "getMediatedNetwork", failed),
                        fake(MaxNetworkResponseInfo.class, "getAdLoadState", AdLoadState.AD_LOADED, "getMediatedNetwork", filled))));

        activity.onAdLoaded(ad);
        assertSame(filled, ADSdk.loadedVideoNetwork);

        idle(1000);
        // The log is cleared so that only lines written after the hide are searched; the reload of
        // video-unit fails because no ad server answers.
        ShadowLog.clear();
        activity.onAdHidden(ad);
        idle(1000);
        assertTrue(logs("ADSdk").stream().anyMatch(m -> m.startsWith("load failed video-unit")));

        // A null reward is passed, and the listener still runs the VideoAdRewarded script, which
        // RunJS logs under the ConchJNI tag.
        activity.onUserRewarded(ad, null);
        assertTrue(logs("ConchJNI").contains("window['VideoAdRewarded']()"));
    }

    private void awaitAppLovinInit() throws InterruptedException {
        // At most 100 polls of 100 ms each, about ten seconds, before the assertion below fails
        // the test.
        for (int i = 0; i < 100 && !AppLovinSdk.getInstance(activity).isInitialized(); i++) {
            idle(100);
        }
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        idle(500);
    }

    /** An AppLovin interface whose named methods answer the given values. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        // The answers alternate name and value, so an odd count throws at answers[i + 1].
        Map<String, Object> byName = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) {
            byName.put((String) answers[i], answers[i + 1]);
        }
        // Calls are matched by method name only, so overloads share one answer, and any method
        // that is not named answers null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> byName.get(method.getName()));
    }
}
