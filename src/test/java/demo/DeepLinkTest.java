package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.zallevia.winner.free.BonusActivity;

import org.junit.Test;

import sdk.AppsFlyerSDK;

/** AppsFlyer reads the launch intent once a process; surefire gives each test class its own. */
public class DeepLinkTest extends GameTest {

    /** The game is opened by a direct deep link whose value names BonusActivity. */
    @Override
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("winner://open?deep_link_value=Bonus"));
    }

    @Test
    public void deepLinkValueStartsItsActivityOrIsLogged() throws Exception {
        idle(1000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BonusActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(AppsFlyerSDK.DL_ATTRS).contains("Bonus"));

        AppsFlyerLib.getInstance().performOnDeepLinking(new Intent(Intent.ACTION_VIEW, Uri.parse("winner://open?deep_link_value=Apple")), activity);
        idle(1000);
        assertTrue(logs("AppsFlyerOneLinkSimApp").contains("Deep linking failed looking for Apple"));
    }
}
