package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.zallevia.winner.free.BonusActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sdk.AppsFlyerSDK;

/** AppsFlyer reads the launch intent once a process; surefire gives each test class its own. */
public class DeepLinkTest extends GameTest {

    /** The game is opened by a direct deep link whose value names BonusActivity, an exported one. */
    @Override
    protected Intent launchIntent() {
        // Registered before the launch, so the first intent AppsFlyer reads can resolve Bonus.
        exportBonusActivity(true);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("winner://open?deep_link_value=Bonus"));
    }

    @Test
    public void deepLinkValueStartsItsActivityOrIsLogged() throws Exception {
        idle(1000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The value Bonus resolves to BonusActivity, which gets the link attributes under
        // DL_ATTRS.
        assertEquals(BonusActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(AppsFlyerSDK.DL_ATTRS).contains("Bonus"));

        // A value that matches no activity is only logged.
        openLink("winner://open?deep_link_value=Apple");
        assertTrue(logs("AppsFlyerOneLinkSimApp").contains("Deep linking failed looking for Apple"));

        // A link without deep_link_value logs the missing fruit_name param.
        openLink("winner://open?campaign=spring");
        assertTrue(logs("AppsFlyerOneLinkSimApp").contains("Custom param fruit_name was not found in DeepLink data"));

        // A link may only open an activity that the manifest exports.
        exportBonusActivity(false);
        openLink("winner://open?deep_link_value=Bonus&campaign=spring");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void openLink(String link) throws InterruptedException {
        // Later links are handed to AppsFlyer directly, since it reads the launch intent only
        // once.
        AppsFlyerLib.getInstance().performOnDeepLinking(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), activity);
        idle(1000);
    }

    private static void exportBonusActivity(boolean exported) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.zallevia.winner.free";
        info.name = BonusActivity.class.getName();
        info.exported = exported;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
    }
}
