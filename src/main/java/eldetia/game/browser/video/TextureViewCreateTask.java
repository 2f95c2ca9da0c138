package eldetia.game.browser.video;

import android.view.TextureView;

/**
 * Runs on the UI thread: creates the target's TextureView, gives it the listener and adds it to the
 * target's layout; the counterpart of VideoDisposeTask.
 */
final class TextureViewCreateTask
implements Runnable {

    private VideoTextureTarget target;
    private TextureView.SurfaceTextureListener listener;

    TextureViewCreateTask(VideoTextureTarget videoTextureTarget, TextureView.SurfaceTextureListener listener) {
        this.target = videoTextureTarget;
        this.listener = listener;
    }

    @Override
    public final void run() {
        TextureView textureView = new TextureView(this.target.context);
        // The listener is set before the view is added, so it hears when the surface texture
        // becomes available.
        textureView.setSurfaceTextureListener(this.listener);
        this.target.layout.addView(textureView);
        // Stored last; until this runs, target.textureView still holds its old value.
        this.target.textureView = textureView;
    }
}
