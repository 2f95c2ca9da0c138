/*
 * Sets up OneSignal push with verbose logcat output and forwards a user id and tags.
 */
package sdk;

import com.onesignal.OneSignal;

import demo.MainActivity;

public class OneSignalSDK
{ 
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static MainActivity mainActivity;

    public static void Init(MainActivity mainActivity)
    { 
        // Logcat output is verbose, and on-screen log alerts are off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // initWithContext runs before setAppId.
        OneSignal.initWithContext( mainActivity.getApplicationContext() );

        OneSignal.setAppId(ONESIGNAL_APP_ID);
 
    }
 
    public static void SetUserId(String userId)
    {
        OneSignal.setExternalUserId(userId);
    }

    public static void SendTag(String key)
    {
        // The string is passed as the tags JSON.
        OneSignal.sendTags(key);
    }
}
