/*
 * Holds the MBridgeVideoView that PlayClickListener acts on when clicked.
 */
package com.mbridge.msdk.video.module;

final class VideoPlayClickHandler {
    final MBridgeVideoView videoView;

    VideoPlayClickHandler(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }
}
