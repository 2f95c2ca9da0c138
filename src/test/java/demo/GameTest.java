package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as Android would, before each test calls the game's methods. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through onResume, so every SDK is initialised before the test
        // body runs.
        activity = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        // AppsFlyer's request thread fails on the JVM (a class it loads needs Android's runtime),
        // and Bugly, as a crash reporter, would then end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The intent Android starts MainActivity with; none by default. */
    protected Intent launchIntent() {
        return null;
    }

    /** Lets the SDKs' threads work and runs what they post to the main looper. */
    protected static void idle(int millis) throws InterruptedException {
        // Advances the main looper in 100 ms steps with real sleeps between them, so background
        // threads make progress too; 1000 gives ten steps.
        for (int i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The messages logged under the tag, such as the scripts ConchJNI was handed. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message is kept; tag and level are dropped.
            messages.add(item.msg);
        }
        return messages;
    }
}
