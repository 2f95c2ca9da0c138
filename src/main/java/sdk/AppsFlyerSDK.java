/*
 * Static wrapper around AppsFlyer attribution, deep links, invites and events, and it needs
 * mMainActivity set before any call. InitSDK turns on debug logging, sets a OneLink template,
 * subscribes a deep link listener, and then calls init and start. Launch reporting is held until
 * SetCustomerUserId supplies an id. Conversion results are kept in conversionData, and
 * setInstallData turns the first one into a text summary in InstallConversionData. A found deep
 * link with a value is routed by goToFruit to an activity whose class name is built from that
 * value.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.gson.Gson;

import demo.JSBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AppsFlyerSDK { 
    public static Activity mMainActivity;
    /**
     * Text summary appended by setInstallData. sessionCount stays at 1 after the first summary, so
     * only one summary is ever added.
     */
    public static String InstallConversionData = "";
    public static int sessionCount = 0;

    /**
     * The last map from onConversionDataSuccess, null until the first conversion result.
     */
    static Map<String, Object> conversionData; 
    /**
     * Dev key used by both init and start in InitSDK, so it must be set before that call.
     */
    public static String DevKey = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Intent extra key under which goToFruit puts the deep link as JSON.
     */
    public static final String DL_ATTRS = "dl_attrs";


    public static String GetAppsFlyerUID()
    {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mMainActivity);
    }

    public static void SetCustomerUserId(String id)
    {
        // Also sends the launch that InitSDK holds until a customer user id exists.
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(id, mMainActivity);
    }

    public static String GetCustomerUserId()
    {
        return AppsFlyerProperties.getInstance().getString("AppUserId");
    }

    public static void LogEvent(String eventName) {
       // The map is empty, so the event carries only its name.
       HashMap<String, Object> eventValue = new HashMap<String, Object>();

        AppsFlyerLib.getInstance().logEvent(mMainActivity,
                eventName,
                eventValue, new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        // The event name is used as the log tag for both outcomes.
                        Log.d(eventName,  "Event sent successfully");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d(eventName,  "Event failed to be sent:\n" +
                                "Error code: " + i + "\n"
                                + "Error description: " + s);
                    }
                });
    }

    public static void DeepLink(){
        // Links on these click domains are resolved so that the OneLink behind them is found.
        AppsFlyerLib.getInstance().setResolveDeepLinkURLs("clickdomain.com", "myclickdomain.com", "anotherclickdomain.com");
    }


    public static void SetOneLink(){
        // Replaces the template set in InitSDK; the last call wins.
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_OTHER_ONELINK_TEMPLATE_ID");
    }

    public static void Invite(){
        // The invite link is built asynchronously. Its result is only logged, and errors are
        // ignored.
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(mMainActivity);
        linkGenerator.setChannel("Gmail");

        // The cost is sent as the string "2.5" with currency USD.
        linkGenerator.addParameter("af_cost_value", "2.5");
        linkGenerator.addParameter("af_cost_currency", "USD");
        linkGenerator.setBrandDomain("brand.domain.com");

        CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener(){
            @Override
            public void onResponse(String s) {
                Log.d("Invite Link", s);
            }

            @Override
            public void onResponseError(String s) {
            }
        };

        linkGenerator.generateLink(mMainActivity, listener);
    }

    /**
     * The connection result arrives asynchronously. Referrer details are read and then dropped,
     * and the connection is ended whatever the response.
     */
    public static void GooglePlayGetReferrer() throws RemoteException {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(mMainActivity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        ReferrerDetails response = null;
                        try {
                            // If this throws, the break skips the reads below, but endConnection
                            // still runs after the switch.
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            break;
                        }
                        // Each value is read and thrown away; nothing is stored.
                        response.getInstallReferrer();
                        response.getReferrerClickTimestampSeconds();
                        response.getInstallBeginTimestampSeconds();
                        response.getGooglePlayInstantParam();
                        break;
                }
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
    public static void SetIMEIORAndroidID() {
        // Turns on Android ID collection. SetAndroidID and SetOAID below do nothing.
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
    }

    public static void SetAndroidID(){}
    public static void SetOAID(){}

    public static void InitSDK(){
        final AppsFlyerLib appsflyer= AppsFlyerLib.getInstance();

        // A minimum of zero seconds between sessions lets every start count as a new session.
        appsflyer.setMinTimeBetweenSessions(0); 
        appsflyer.setDebugLog(true);

        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_TEMPLATE_ID"); 

        // The listener is subscribed before init and start, so it is in place when the launch is
        // sent.
        appsflyer.subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();

                // Only FOUND goes on. NOT_FOUND and any error status log and return.
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    Log.d("AppsFlyerOneLinkSimApp", "Deep link found");
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    Log.d("AppsFlyerOneLinkSimApp", "Deep link not found");
                    return;
                } else { 
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    Log.d("AppsFlyerOneLinkSimApp", "There was an error getting Deep Link data: " + dlError.toString());
                    return;
                }

               DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                try
                {
                    // If deepLinkObj is null, toString throws here, and the catch returns before
                    // isDeferred is reached.
                    Log.d("AppsFlyerOneLinkSimApp", "The DeepLink data is: " + deepLinkObj.toString());
                }
                catch (Exception e)
                {
                    Log.d("AppsFlyerOneLinkSimApp", "DeepLink data came back null");
                    return;
                }

                if(deepLinkObj.isDeferred()) {
                    Log.d("AppsFlyerOneLinkSimApp", "This is a deferred deep link");
                }
                else {
                    Log.d("AppsFlyerOneLinkSimApp", "This is a direct deep link");
                }

                String fruitName;
                try {
                    // requireNonNull throws on a missing deep link value, and the catch returns.
                    // So goToFruit only ever gets a non-null name.
                    fruitName = Objects.requireNonNull(deepLinkObj.getDeepLinkValue());
                    Log.d("AppsFlyerOneLinkSimApp", "The DeepLink will route to: " + fruitName);
                } catch (Exception e) {
                    Log.d("AppsFlyerOneLinkSimApp", "Custom param fruit_name was not found in DeepLink data");
                    return;
                }

                goToFruit(fruitName, deepLinkObj);
            }
        });

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("AppsFlyerOneLinkSimApp", "Conversion attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                // The match is on "Non-organic" exactly. If af_status is missing, or
                // is_first_launch is missing on a non-organic install, requireNonNull throws
                // before the map is stored.
                if (Objects.requireNonNull(conversionData.get("af_status")).toString().equals("Non-organic")){
                    String is_first_launch = Objects.requireNonNull(conversionData.get("is_first_launch")).toString();
                    if(is_first_launch.equals("true")) {
                        Log.d("AppsFlyerOneLinkSimApp", "Conversion: First Launch");
                    } else {
                        Log.d("AppsFlyerOneLinkSimApp", "Conversion: Not First Launch");
                    }
                } else {
                    Log.d("AppsFlyerOneLinkSimApp", "Conversion: This is an organic install.");
                }
                // The map is stored on every success, but setInstallData adds text only on its
                // first call.
                AppsFlyerSDK.conversionData = conversionData;
                setInstallData(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("AppsFlyerOneLinkSimApp", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Only logs; no app-open data is kept.
                Log.d("AppsFlyerOneLinkSimApp", "onAppOpenAttribution: This is fake call.");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AppsFlyerOneLinkSimApp", "error onAttributionFailure : " + errorMessage);
            }
        };


        // AppsFlyer holds launch reporting until SetCustomerUserId sets a customer user id.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        // Runs after waitForCustomerUserId, so the SDK is set up with launch reporting held. start
        // then sends the launch with the application context.
        appsflyer.init(DevKey, conversionListener, mMainActivity);

        appsflyer.start(mMainActivity.getApplicationContext(), AppsFlyerSDK.DevKey, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("AppsFlyerOneLinkSimApp", "Launch sent successfully, got 200 response code from server");
                // An empty PlayerId means no id yet.
                if(!JSBridge.PlayerId.equals("")){
                   appsflyer.setCustomerUserId(JSBridge.PlayerId);
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d("AppsFlyerOneLinkSimApp", "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });

    }
    /**
     * Builds the class name as package + "." + value + "Activity", for example value "Apple" in
     * package a.b gives a.b.AppleActivity. A missing class is logged and nothing starts, and an
     * activity that the manifest does not export is not started either.
     */
    private static void goToFruit(String fruitNameStr, DeepLink deepLinkObj) {
        String activityName = fruitNameStr.concat("Activity");
        try {
            final String dynamicInvokeClsActName =  mMainActivity.getPackageName()+"."+activityName;
            final Class<?> clazz = Class.forName(dynamicInvokeClsActName);
            Log.d("AppsFlyerOneLinkSimApp", "Looking for class " + clazz);
            Intent i = new Intent(mMainActivity.getApplicationContext(), clazz);

            if (deepLinkObj != null) {
                // Gson turns the whole DeepLink object into JSON for the target activity.
                i.putExtra(DL_ATTRS, new Gson().toJson(deepLinkObj));
            }
            // The new-task flag is set on the intent before it is started.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getActivityInfo throws NameNotFoundException for a class not in the manifest. That
            // is caught below, so nothing starts.
            if (mMainActivity.getPackageManager().getActivityInfo(i.getComponent(), 0).exported) {
                mMainActivity.startActivity(i);
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            Log.d("AppsFlyerOneLinkSimApp", "Deep linking failed looking for " + fruitNameStr);
            e.printStackTrace();
        }
    }

    public static void ClickBtnTest()
    {
        Map<String, Object> eventValue = new HashMap<>();
        // Sends a purchase event with revenue 200 in USD, content type "category_a" and content id
        // "1234567".
        eventValue.put(AFInAppEventParameterName.REVENUE, 200);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "category_a");
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, "1234567");
        eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");
        AppsFlyerLib.getInstance().logEvent(mMainActivity,AFInAppEventType.PURCHASE,
                eventValue);
    }

    public static void setInstallData(Map<String, Object> conversionData){

        // Missing keys appear as "null" through string concatenation. For example, af_status
        // "Organic" gives the line "Install Type: Organic".
        if(sessionCount == 0){
            String showData = "Install Type: " + conversionData.get("af_status") + "\n";
            showData += "Media Source: " + conversionData.get("media_source") + "\n";
            showData += "Install Time(GMT): " + conversionData.get("install_time") + "\n";
            showData += "Click Time(GMT): " + conversionData.get("click_time") + "\n";
            showData += "Is First Launch: " + conversionData.get("is_first_launch") + "\n";
            InstallConversionData = InstallConversionData + showData;

            sessionCount++;
        }

    }

}
