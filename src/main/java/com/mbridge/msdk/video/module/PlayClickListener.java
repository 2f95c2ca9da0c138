/*
 * Handles a click on the video view. It first records on the handler's video view whether a text
 * view or some other view was clicked, then calls one of two MBridgeVideoView statics, chosen by
 * the reward template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class PlayClickListener extends a_2 {
    final VideoPlayClickHandler handler;
    PlayClickListener(VideoPlayClickHandler handler) {
        this.handler = handler;
    }
    @Override
    protected final void onNoDoubleClick(View view) {
        // Text views report click source 1, everything else 2
        if (view instanceof TextView) {
            this.handler.videoView.b_3.setTriggerClickSource(1);
        } else {
            this.handler.videoView.b_3.setTriggerClickSource(2);
        }

        // A null template mode takes the else branch, which passes the tag "video_play_click".
        if (this.handler.videoView.b_3.getRewardTemplateMode() != null && this.handler.videoView.b_3.getRewardTemplateMode().f() == 902) {
            MBridgeVideoView.access$53200(this.handler.videoView);
        } else {
            MBridgeVideoView.access$53300(this.handler.videoView, "video_play_click");
        }
    }

}
