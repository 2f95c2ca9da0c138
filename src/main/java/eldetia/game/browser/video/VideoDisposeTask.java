package eldetia.game.browser.video;

/**
 * Runs on the UI thread and detaches the view from its layout, then drops the view, bitmap and
 * surface references, releasing the surface.
 */
final class VideoDisposeTask
implements Runnable {

    private VideoTextureTarget target;

    VideoDisposeTask(VideoTextureTarget videoTextureTarget) {
        this.target = videoTextureTarget;
    }

    @Override
    public final void run() {
        // The view is removed before textureView is nulled, because removeView needs the
        // reference.
        this.target.layout.removeView(this.target.textureView);
        this.target.textureView = null;
        this.target.bitmap = null;
        if (this.target.surface != null) {
            this.target.surface.release();
        }
        this.target.surface = null;
    }
}
