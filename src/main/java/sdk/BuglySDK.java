/*
 * Starts Bugly with the application context of mMainActivity, which must be set before InitSDK,
 * and sends script errors to it.
 */
package sdk;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import demo.MainActivity;

/**
 * Bugly crash reports; the game's script exceptions are posted in the H5 script category.
 */
public class BuglySDK
{
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final int SCRIPT_CATEGORY = 8;
    public static MainActivity mMainActivity;
    public static void InitSDK(){
        // The third argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(mMainActivity.getApplicationContext(), BUGLY_APP_ID, false);
    }

    public static void ReportException(String title, String ex, String callstack){
        // Each report is logged first and then posted with no extra data map.
        Log.d("BuglySDK", title + ": " + ex + "\n" + callstack);
        CrashReport.postException(SCRIPT_CATEGORY, title, ex, callstack, null);
    }
}
