/*
 * Checks that a play click logs its source, 1 for the TextView and 2 for a plain View, and that
 * template mode 902 takes the template click path while 903, like no mode at all, takes the
 * video_play_click path.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import demo.GameTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayClickListenerTest {

    @Test
    public void clickSetsSourceAndTemplateModeChoosesThePath() {
        MBridgeVideoView video = new MBridgeVideoView();
        video.b_3 = new CampaignEx();
        click(video, new TextView(RuntimeEnvironment.getApplication()));
        video.b_3.rewardTemplateMode = new CampaignEx.c(902);
        click(video, new View(RuntimeEnvironment.getApplication()));
        video.b_3.rewardTemplateMode = new CampaignEx.c(903);
        click(video, new View(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList("click source 1", "click video_play_click", "click source 2", "template click",
                "click source 2", "click video_play_click"), GameTest.logs("MBridge"));
    }

    /**
     * Every click wraps the video view in a new handler and listener, so no listener state carries
     * over between clicks.
     */
    private static void click(MBridgeVideoView video, View view) {
        new PlayClickListener(new VideoPlayClickHandler(video)).onClick(view);
    }
}
