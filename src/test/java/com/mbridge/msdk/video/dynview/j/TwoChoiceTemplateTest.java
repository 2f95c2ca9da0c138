/*
 * Exercises the two-choice click and countdown listeners against one owner and one params map,
 * checking what they write to the owner and the TextView and what they log under the MBridge tag,
 * read back through GameTest.logs.
 */
package com.mbridge.msdk.video.dynview.j;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import demo.GameTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoChoiceTemplateTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh owner whose
     * tick count begins at 0.
     */
    private final a_2 owner = new a_2();
    private final Map<String, String> params = Collections.singletonMap("choice", "left");

    @Test
    public void firstClickChoosesAndPlaysLaterClicksDoNothing() {
        View view = new View(RuntimeEnvironment.getApplication());
        TwoChoiceClickListener click = new TwoChoiceClickListener(owner, new CampaignEx(), params);
        click.onClick(view);
        assertTrue(owner.d);
        assertEquals(Arrays.asList("show type 4", "play {choice=left}"), log());

        // The main looper runs for two seconds before the second click, and the log still holds
        // two entries, so the later click adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click.onClick(view);
        assertEquals(2, log().size());
    }

    @Test
    public void countdownShowsSecondsLeftCountsTicksAndReportsOnlyForFlagOne() {
        TextView countdown = new TextView(RuntimeEnvironment.getApplication());
        // 4999 ms truncates to 4 whole seconds, the default locale gives the English label, and
        // flag "1" makes this tick report with xtSecond 1.
        new TwoChoiceCountdownListener(owner, countdown, "1", new CampaignEx(), params).a(4999);
        assertEquals("Auto play after 4 s", countdown.getText().toString());
        assertEquals(1, owner.i);
        assertEquals(Arrays.asList("report 2000103 {type=choseFromTwoHeartbeat, xtSecond=1, autoPlayCountDownTime=4}"), log());

        // Flags "0", empty and null each count a tick, taking the count from 1 to 4, but none adds
        // a report.
        for (String flag : new String[] {"0", "", null}) {
            new TwoChoiceCountdownListener(owner, countdown, flag, new CampaignEx(), params).a(3000);
        }
        assertEquals(4, owner.i);
        assertEquals(1, log().size());
    }

    @Test
    public void countdownSpeaksTheDeviceLanguage() {
        // Each case gives the TextView a context whose configuration carries the locale, and the
        // label follows that context: zh_TW takes the traditional form, zh_CN the simplified one.
        String[][] cases = {{"zh", "TW", "4 秒後自動播放"}, {"zh", "CN", "4 秒后自动播放"},
                {"de", "DE", "Automatische Wiedergabe nach 4 Sekunden"}};
        for (String[] c : cases) {
            Configuration config = new Configuration();
            config.setLocale(new Locale(c[0], c[1]));
            Context context = RuntimeEnvironment.getApplication().createConfigurationContext(config);
            TextView countdown = new TextView(context);
            new TwoChoiceCountdownListener(owner, countdown, null, new CampaignEx(), params).a(4999);
            assertEquals(c[2], countdown.getText().toString());
        }
    }

    @Test
    public void countdownEndPlaysWithShowTypeC() {
        // A null TextView is enough here, because the finish callback uses only the campaign, the
        // owner and the params.
        new TwoChoiceCountdownListener(owner, null, "1", new CampaignEx(), params).a();
        assertEquals(Arrays.asList("show type 3", "play {choice=left}"), log());
    }

    private static List<String> log() {
        return GameTest.logs("MBridge");
    }
}
