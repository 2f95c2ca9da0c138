/*
 * Calls JSBridge's static methods as the game engine would, after GameTest has started
 * MainActivity. Each test checks the effects: the splash, the scripts handed to ConchJNI (read
 * from its log tag), the intents started, toasts, dialogs, preferences and the SDK logs. Several
 * tests idle the main looper before asserting, because those effects only show up after it has
 * run.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.zallevia.winner.free.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import sdk.AppsFlyerSDK;

public class JSBridgeTest extends GameTest {

    @Test
    public void splashShowsWhatTheGameSetsUntilHidden() throws Exception {
        // #FF0000 and #00FF00 come back as Color.RED and Color.GREEN.
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.setTips(new JSONArray("[\"Collect the coins\"]"));
        // 99.9 shows as 99%, so the value is truncated to a whole percent, not rounded.
        JSBridge.loading(99.9);
        JSBridge.showTextInfo(false);
        // The assertions come after an idle of the main looper, which runs whatever the bridge
        // posted to it.
        shadowOf(getMainLooper()).idle();
        // mSplashDialog is static and set by MainActivity.onCreate during GameTest's launch.
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);
        assertEquals("Collect the coins", tips.getText().toString());
        assertEquals("99%", percent.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        // The background is read back as a ColorDrawable, which is what setBackgroundColor leaves
        // on the root view.
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals(View.INVISIBLE, tips.getVisibility());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        // Colours in a form the parser rejects leave the splash as it was.
        JSBridge.setFontColor("#F00");
        JSBridge.bgColor("#0F0");
        JSBridge.showTextInfo(true);
        // The dismissed dialog keeps its views, so their colour and visibility can still be read
        // after it is hidden.
        JSBridge.hideSplash();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void deviceFactsReachTheEngine() {
        JSBridge.GetSystemVersion();
        JSBridge.GetPhoneModel();
        JSBridge.GetSystemLanguage();
        // Each method sends exactly one window call, in call order, and Robolectric's default
        // locale gives the language en.
        assertEquals(Arrays.asList("window['GetSystemVersion']('" + Build.VERSION.RELEASE + "')",
                "window['GetPhoneModel']('" + Build.MODEL + "')",
                "window['GetSystemLanguage']('en')"), logs("ConchJNI"));
    }

    @Test
    public void factsAreReturned() {
        assertEquals(TimeZone.getDefault().getID(), JSBridge.GetTimeZone());
        // The bridge's uid must equal the one AppsFlyerLib reports for the same activity, and must
        // not be empty.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), JSBridge.GetAppsFlyerUID());
        assertFalse(JSBridge.GetAppsFlyerUID().isEmpty());
    }

    @Test
    public void netStatusTellsWifiMobileAndNone() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        // Wifi maps to 1 and mobile to 2; any other connected type, such as Ethernet, gives 0 and
        // the not-connected text, and no active network at all also gives 0.
        int[] codes = {1, 2, 0};
        String[] texts = {"Wifi enabled", "Mobile data enabled", "Not connected to Internet"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(codes[i], JSBridge.GetNetStatus());
            assertEquals(texts[i], JSBridge.getConnectivityStatusString(activity));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, JSBridge.GetNetStatus());
    }

    @Test
    public void uuidIsMadeOnceAndPlayerIdReachesAppsFlyerAndOneSignal() {
        // Both calls send the same id, which is stored under the key value in the uid preferences,
        // so the id is made once and then reused.
        JSBridge.GetUUID();
        JSBridge.GetUUID();
        String uuid = activity.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("value", null);
        assertNotNull(uuid);
        assertEquals(Arrays.asList("window['SetUUID']('" + uuid + "')", "window['SetUUID']('" + uuid + "')"), logs("ConchJNI"));

        // The player id becomes AppsFlyer's customer user id and also reaches OneSignal's external
        // user id call.
        JSBridge.SetPlayerId("player-7");
        assertEquals("player-7", AppsFlyerSDK.GetCustomerUserId());
        assertTrue(logs("OneSignal").stream().anyMatch(m -> m.contains("setExternalUserId()")));
    }

    @Test
    public void pushTagsReachOneSignalAfterInit() {
        // OneSignalSDK.Init ran in MainActivity.onCreate during launch, so the tag JSON reaches
        // OneSignal's sendTags.
        JSBridge.SendOnesignalTag("{\"level\":\"3\"}");
        assertTrue(logs("OneSignal").stream().anyMatch(m -> m.contains("sendTags()")));
    }

    @Test
    public void emailOpensMailAppsOrTellsThereAreNone() {
        // With no mail app installed, the bridge shows a toast instead of starting an activity,
        // and the toast appears only after the main looper idles.
        JSBridge.OpenEmail("help@mail.example");
        shadowOf(getMainLooper()).idle();
        assertEquals("There is no email client installed.Please install an email app!", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        for (String mailApp : new String[] {"com.mail.web", "com.mail.one", "com.mail.two"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = mailApp;
            info.activityInfo.name = mailApp + ".Inbox";
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")), info);
            // A mail handler with no launch intent is left out.
            if (!mailApp.equals("com.mail.web"))
                packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mailApp), info);
        }
        JSBridge.OpenEmail("help@mail.example");
        // The chooser's main intent goes to the first app left, com.mail.one, and the only initial
        // intent goes to com.mail.two; com.mail.web is in neither.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.mail.one", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getComponent().getPackageName());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertEquals("com.mail.two", ((Intent) others[0]).getComponent().getPackageName());
    }

    @Test
    public void mailsAndLinksStartTheirIntents() {
        // The player id is set first because the mail body includes it after ID:.
        JSBridge.SetPlayerId("player-7");
        JSBridge.SendEmail();
        // SendEmail starts a chooser, so the mail intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        assertEquals("Contact Us", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body holds ID, Model and Version lines, each ending in a newline, with the version
        // expected as 1.0.4.
        assertTrue(body.contains("ID:player-7\nModel:" + Build.MODEL + "\nVersion:1.0.4\n"));

        JSBridge.SendRedeemEmail();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Contact Us", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The redeem mail has the same subject but no body text.
        assertNull(mail.getStringExtra(Intent.EXTRA_TEXT));

        JSBridge.OpenURL("https://game.example/help");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/help", view.getDataString());
    }

    @Test
    public void tipsShowAsLongToasts() {
        JSBridge.SystemTips("Progress saved");
        shadowOf(getMainLooper()).idle();
        assertEquals("Progress saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void datePickerOpensOnTodayAndSendsTheSetDate() {
        JSBridge.ShowDatePicker();
        shadowOf(getMainLooper()).idle();
        // The picker is added as a fragment under the tag datePicker, and its dialog is then taken
        // as the latest dialog shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("datePicker") instanceof DatePickerFragment);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());

        // Calendar months start at 0, so March is 2, yet the script gets 3/5/2024: the month plus
        // one, then the day, then the year, with no zero padding.
        dialog.updateDate(2024, Calendar.MARCH, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("window['SetDate']('3/5/2024')"), logs("ConchJNI"));
    }

    @Test
    public void exceptionReportIsParsedAndBadJsonCaught() {
        // The JSON keys are read exactly as spelled here, and the log line is the type, a colon,
        // the message, a newline and the stack.
        JSBridge.ReportException("{\"excpetionType\":\"TypeError\",\"excpetionMessage\":\"x is undefined\",\"stack\":\"at main.js:1\"}");
        assertEquals(Arrays.asList("TypeError: x is undefined\nat main.js:1"), logs("BuglySDK"));
        // Text that is not JSON and JSON without the message and stack are both caught and log
        // nothing, which leaves a single entry.
        JSBridge.ReportException("not json");
        JSBridge.ReportException("{\"excpetionType\":\"TypeError\"}");
        assertEquals(1, logs("BuglySDK").size());
    }

    @Test
    public void engineReadyIsFlagged() {
        // The engine's ready signal is kept as a static flag on JSBridge.
        JSBridge.EngineInitComplete();
        assertTrue(JSBridge.mEngineInitComplete);
    }
}
