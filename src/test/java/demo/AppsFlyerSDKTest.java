/*
 * Drives the AppsFlyer wrapper through JSBridge and AppsFlyerSDK after GameTest has started
 * MainActivity, then checks the SDK's log tag, its stored properties and the referrer and invite
 * logs. It also checks that a second conversion callback leaves the first summary as it was.
 */
package demo;

import static org.junit.Assert.*;

import android.util.Log;

import com.appsflyer.AppsFlyerProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import sdk.AppsFlyerSDK;

public class AppsFlyerSDKTest extends GameTest {

    @Test
    public void eventsAndSettingsReachTheClients() throws Exception {
        // InitSDK has AppsFlyer wait for the customer user id before it reports.
        JSBridge.SetPlayerId("player-7");
        JSBridge.LogEvent("level_up");
        AppsFlyerSDK.ClickBtnTest();
        AppsFlyerSDK.DeepLink();
        AppsFlyerSDK.SetOneLink();
        AppsFlyerSDK.SetIMEIORAndroidID();
        AppsFlyerSDK.Invite();
        // The tag is made loggable before the referrer call, so that the client's setup message
        // can be checked afterwards.
        ShadowLog.setLoggable("InstallReferrerClient", Log.VERBOSE);
        AppsFlyerSDK.GooglePlayGetReferrer();
        // Two seconds of looper and thread time let the SDK send its queued events before the logs
        // are read.
        idle(2000);
        List<String> appsFlyer = logs("AppsFlyer_6.13.0");
        assertTrue(appsFlyer.contains("[Other] ******* sendTrackingWithEvent: Launch"));
        assertTrue(appsFlyer.contains("[Other] ******* sendTrackingWithEvent: level_up"));
        assertTrue(appsFlyer.contains("[Other] ******* sendTrackingWithEvent: af_purchase"));
        assertTrue(appsFlyer.contains("[Other] setResolveDeepLinkURLs [clickdomain.com, myclickdomain.com, anotherclickdomain.com]"));
        assertEquals("YOUR_OTHER_ONELINK_TEMPLATE_ID", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.ONELINK_ID));
        assertTrue(AppsFlyerProperties.getInstance().getBoolean(AppsFlyerProperties.COLLECT_ANDROID_ID, false));
        assertTrue(logs("InstallReferrerClient").contains("Starting install referrer service setup."));
        assertTrue(logs("Invite Link").get(0).startsWith("https://go.onelink.me/YOUR_OTHER_ONELINK_TEMPLATE_ID?"));
    }

    @Test
    public void conversionDataIsSummarisedOnce() {
        // Both fields are static and outlive a single test, so they are reset first.
        AppsFlyerSDK.sessionCount = 0;
        AppsFlyerSDK.InstallConversionData = "";
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        data.put("media_source", "video");
        AppsFlyerSDK.setInstallData(data);
        // The expected summary still names video, so the second call must not rewrite it; keys
        // absent from the map show as null.
        data.put("media_source", "search");
        AppsFlyerSDK.setInstallData(data);
        assertEquals("Install Type: Non-organic\nMedia Source: video\nInstall Time(GMT): null\n"
                + "Click Time(GMT): null\nIs First Launch: null\n", AppsFlyerSDK.InstallConversionData);
    }
}
