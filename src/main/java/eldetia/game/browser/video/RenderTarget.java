package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Where the engine's video player draws: it hands getSurface() to its media player once a
 * listener is told, and reads frames with isFrameReady and captureFrame.
 */
public interface RenderTarget {
    void dispose();
    void setRotation(int rotation);
    void addListener(RenderTargetListener renderTargetListener);
    void setFrameRate(int frameRate);
    boolean isFrameReady();
    Bitmap captureFrame();
    void setWidth(int width);
    /**
     * Use this only after a listener has been told; before that there may be no Surface.
     */
    Surface getSurface();
    void setHeight(int height);
}
