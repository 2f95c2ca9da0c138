/*
 * Static bridge that the game's script layer calls for native services: splash-screen control,
 * device and network info, ad and analytics SDKs, email, restart and a persisted user ID. Work
 * that touches views is posted to m_Handler so it runs on the main thread, while simple getters
 * return their value straight to the caller. Several getters instead reply asynchronously by
 * running a JavaScript call such as window['GetPhoneModel'](...) through ConchJNI.RunJS.
 * mMainActivity and MainActivity.mSplashDialog are shared static state that must be set before the
 * methods using them are called.
 */
package demo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.appsflyer.AppsFlyerLib;
import com.zallevia.winner.free.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import eldetia.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.ADSdk;
import sdk.AppsFlyerSDK;
import sdk.BuglySDK;
import sdk.OneSignalSDK;


public class JSBridge {


    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread the
     * caller is on; splash and toast updates need this.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());


    /**
     * Used as Context and Activity by OpenURL, the email methods, Restart, network status, toasts,
     * the date picker and the SharedPreferences helpers.
     */
    public static MainActivity mMainActivity=null;
    public static String GAID = "";
    /**
     * Codes returned by getConnectivityStatus; any network type other than Wi-Fi or mobile also
     * yields TYPE_NOT_CONNECTED.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    public static boolean mEngineInitComplete = false;
    /**
     * Set by SetPlayerId and written into the SendEmail body.
     */
    public static String PlayerId = "";


    public static String TAG = "playerInfo";


    //Hide launch screen
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // This code will execute on the main Looper.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    //set font color for current splash screen
    public static void setFontColor(final String color) {

        m_Handler.post(new Runnable() {public void run() {
            // Text that Color.parseColor cannot parse leaves the colour unchanged.
            try {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }});
    }

    //set tips
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {public void run() {
            try {
                // If any element throws JSONException, setTips is skipped and the earlier tips
                // stay on the splash.
                String[] list = new String[tips.length()];
                for(int i=0;i< tips.length();i++)
                {
                    list[i]  = tips.getString(i);
                }
                MainActivity.mSplashDialog.setTips(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }});
    }

    //set bg color
    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; anything it
                    // rejects throws, and the background stays unchanged.
                    MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Set the launch screen loading percent
    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 99.9 shows as 99.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    //show or hide the informational text
    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }


    public static String GetAppsFlyerUID() {
        // Uses AppsFlyerSDK's activity as context, not mMainActivity, and returns the ID
        // synchronously.
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(AppsFlyerSDK.mMainActivity);
        Log.i("JSBridge", appsFlyerUID);
        return appsFlyerUID;
    }


    public static String GetGAIDJS() {
        // Returns whatever GAID currently holds, the empty string unless it has been assigned.
        return GAID;
    }


    public static String GetTimeZone() {
        // An ID in the form "Europe/Berlin".
        String timeZoneId = TimeZone.getDefault().getID();
        Log.i("TimeZone", timeZoneId);
        return timeZoneId;
    }


    public static void SetInterstitialAdUnit(String unitId) {
        ADSdk.SetInterstitialAd(unitId);
    }

    public static void SetVideoAdUnit(String unitId) {
        ADSdk.SetVideoAd(unitId);
    }

    public static boolean ShowInterstitialAd() {
        return ADSdk.ShowInterstitialAd();
    }

    public static boolean ShowVideoAd(String unitId) {
        return ADSdk.ShowVideoAd(unitId);
    }


    //Open url link
    public static void OpenURL(String url) {
        // Implicit VIEW intent; with no try/catch, a missing handler's ActivityNotFoundException
        // reaches the caller.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mMainActivity.startActivity(i);
    }

    public static void SetPlayerId(String playerId) {
        // The same ID goes to AppsFlyer as customer user ID and to OneSignal, so all three share
        // one identifier.
        PlayerId = playerId;
        AppsFlyerSDK.SetCustomerUserId(playerId);
        OneSignalSDK.SetUserId(playerId);
        Log.d("PlayerId", playerId);
    }

    public static void GetSystemVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        // The result goes back asynchronously by calling the script's GetSystemVersion with the
        // value in single quotes.
        ConchJNI.RunJS("window['GetSystemVersion']('"+version+"')");
    }


    public static void GetPhoneModel() {
        String model = Build.MODEL;
        ConchJNI.RunJS("window['GetPhoneModel']('"+model+"')");
    }


    public static void GetSystemLanguage() {
        // An ISO language code such as "en".
        String language =  Locale.getDefault().getLanguage();
        ConchJNI.RunJS("window['GetSystemLanguage']('"+language+"')");
    }


    public static void OpenEmail(String emailAddress) {
        try {
            // Finds every activity that handles SENDTO on a mailto URI, so only email-capable apps
            // are collected.
            Uri uri = Uri.parse("mailto:contact@mail.example");
            List<ResolveInfo> resolveInfos = mMainActivity.getPackageManager().
                    queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
            List<String> packageNameList = new ArrayList<String>();
            List<Intent> targetIntentList = new ArrayList<Intent>();
            // Removing then re-adding moves a repeated package to the end, leaving each package
            // once: [a, b, a] becomes [b, a].
            for (int i = 0; i < resolveInfos.size() ; i++) {
                String str = resolveInfos.get(i).activityInfo.packageName;
                if (packageNameList.contains(str))
                    packageNameList.remove(str);
                packageNameList.add(str);
            }
            for (int i = 0; i < packageNameList.size(); i++) {
                // A package without a launch intent is left out.
                Intent launchIntent = mMainActivity.getPackageManager()
                        .getLaunchIntentForPackage(packageNameList.get(i));
                if (launchIntent != null)
                    targetIntentList.add(launchIntent);
            }
            if (targetIntentList.isEmpty()) {
                SystemTips("There is no email client installed.Please install an email app!");
                return;
            }
            // The first launch intent becomes the chooser's main target and the rest go into
            // EXTRA_INITIAL_INTENTS, so the picker lists each app but opens its launcher, not a
            // compose screen.
            Intent chooser = Intent.createChooser(targetIntentList.remove(0), "Select app!");
            if (null != chooser) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntentList.toArray(new Parcelable[0]));
                mMainActivity.startActivity(chooser);
            }
        } catch (ActivityNotFoundException e) {
            // Also covers the case where the chooser itself finds no activity.
            SystemTips("There is no email client installed.Please install an email app!");
        }
    }

    public static void SendEmail () {
        String model = Build.MODEL;
        String appVersion = BuildConfig.VERSION_NAME;
        // For PlayerId 42 on 1.0.4 the body reads ID:42, Model:<device>, Version:1.0.4 between
        // dashed lines, then a prompt the user types under.
        String content = "-------------------\nID:" + PlayerId + "\nModel:" + model + "\nVersion:" + appVersion + "\n-------------------\nPlease tell us how can we help you:\n";
        // SENDTO with a mailto URI limits targets to email apps; the chooser shows a picker each
        // time.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:contact@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mMainActivity.startActivity(Intent.createChooser(intent,"Contact Us"));

    }

    public static void SendRedeemEmail () {
        String model = Build.MODEL;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Same recipient and subject as SendEmail but with no body.
        intent.setData(Uri.parse("mailto:contact@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us");
        mMainActivity.startActivity(Intent.createChooser(intent,"Contact Us"));

    }

    public static void LogEvent(String eventName) {
        AppsFlyerSDK.LogEvent(eventName);
    }


    /** Check the internet connection **/
    public static int GetNetStatus() {
        // Wraps getConnectivityStatus with the main activity as context.
        return getConnectivityStatus(mMainActivity);
    }

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no network is active, which falls through to TYPE_NOT_CONNECTED.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            Log.d("NetChange", "" + activeNetwork.getType());
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Turns the status code into readable text for logs or messages.
     */
    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }


    public static void Restart(){
        // The package's own launch intent; makeRestartActivityTask clears the task and starts that
        // launcher activity as a fresh root.
        Intent mStartActivity = mMainActivity.getPackageManager().getLaunchIntentForPackage(mMainActivity.getPackageName());

        Intent intent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
        mMainActivity.startActivity(intent);
        // Start and finish come before exit so the new task is already queued when the process
        // ends.
        mMainActivity.finish();

        // Ending the process discards all static state here (mMainActivity, PlayerId, GAID), so
        // the relaunch rebuilds it.
        Runtime.getRuntime().exit(0);
    }



    //Mark the engine as initialized
    public static void EngineInitComplete(){
        mEngineInitComplete = true;
    }

    /**
     * Expects JSON with the keys "excpetionType", "excpetionMessage" and "stack", spelled that
     * way; bad JSON or a missing key is caught and nothing reaches Bugly.
     */
    public static void ReportException(String args){
        Log.d("ClietBug",args);
        JSONObject json ;
        try {
            json = new JSONObject(args);
            String excpetionType = json.getString("excpetionType");
            String excpetionMessage = json.getString("excpetionMessage");
            String stack = json.getString("stack");
            BuglySDK.ReportException(excpetionType,excpetionMessage,stack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void SystemTips(final String message){
        m_Handler.post(new Runnable() {public void run() {
            // Posted so script threads can raise a toast; the text stays for Toast.LENGTH_LONG.
            Toast.makeText(mMainActivity, message, Toast.LENGTH_LONG).show();
        }});
    }

    public static void AdNotReadyTips(){
        m_Handler.post(new Runnable() {public void run() {
            Toast.makeText(mMainActivity, "Video is not ready yet.Please check it later.", Toast.LENGTH_LONG).show();
        }});
    }

    /**Save the userID if no userId,and load userID if already userId in shared preferences**/
    public static void GetUUID() {
        // Null means no ID was ever saved in the "uid" preferences file.
        String uuid = getUserInfo();
        if (uuid == null){
            // A random UUID is sent to the script and then saved, so later calls and launches send
            // the same value until app data is cleared.
            uuid = UUID.randomUUID().toString();
            ConchJNI.RunJS("window['SetUUID']('"+uuid+"')");
            saveUserInfo(uuid);
        }
        else{
            ConchJNI.RunJS("window['SetUUID']('"+uuid+"')");
        }
    }

    /** save userInfo**/
    private static void saveUserInfo(String value) {
        SharedPreferences.Editor editor = mMainActivity.getSharedPreferences("uid", Context.MODE_PRIVATE).edit();
        editor.putString("value", value);
        // commit writes synchronously, so the ID is stored before GetUUID returns.
        editor.commit();
        Log.i(TAG, "value:"+value);
        Log.i(TAG, "保存uid信息成功");
    }

    /** get user info**/
    private static String getUserInfo() {
        SharedPreferences sp = mMainActivity.getSharedPreferences("uid", Context.MODE_PRIVATE);
        // Defaulting to null, rather than an empty string, lets GetUUID tell "never saved" apart.
        String uid = sp.getString("value", null);
        Log.i(TAG, "读取uid信息");
        Log.i(TAG, "uid:"+uid);
        return uid;
    }

    /** Remove the uuid**/
    private static void removeUserInfo() {
        SharedPreferences.Editor editor = mMainActivity.getSharedPreferences("uid",Context.MODE_PRIVATE).edit();
        // Drops only the "value" key, while clearUserInfo empties the whole "uid" file.
        editor.remove("value");
        editor.commit();
        Log.i(TAG, "移除uid value数据");
    }

    /**clean userInfo**/
    private static void clearUserInfo() {
        SharedPreferences.Editor editor = mMainActivity.getSharedPreferences("uid", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        Log.i(TAG, "清空移除uid数据");
    }

    //One signal tags sending

    public static void SendOnesignalTag(String tag) {
        // Passes the tag string to OneSignalSDK unchanged.
        OneSignalSDK.SendTag(tag);
    }

    public static void ShowDatePicker() {
        m_Handler.post(new Runnable() {public void run() {
            // A new fragment is built each call; its onDateSet returns the chosen date to the
            // script as M/D/YYYY through window['SetDate'].
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(mMainActivity.getSupportFragmentManager(), "datePicker");
        }});
    }


}
