/*
 * Drives VideoTextureTarget through its life on the activity's layout. The constructor adds a
 * TextureView as the layout's first child and registers itself as that view's surface listener.
 * When the surface becomes available, a Surface exists before the added listeners are told.
 * captureFrame uses the set width and height and clears the frame-ready flag until the next
 * update, and dispose removes the view and releases the Surface.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;

import demo.GameTest;

public class VideoTextureTargetTest extends GameTest {

    @Test
    public void playerDrawsIntoTextureViewOnTheGameLayer() throws Exception {
        // The engine's video player: a target on the game's layer, told when its Surface exists.
        VideoTextureTarget target = new VideoTextureTarget(activity, activity.mLayout);
        idle(100);
        assertSame(target.textureView, activity.mLayout.getChildAt(0));
        assertSame(target, target.textureView.getSurfaceTextureListener());
        // A one-element array lets the lambda record a result, since a captured local must be
        // effectively final.
        final boolean[] surfaceWhenTold = {false};
        target.addListener(() -> surfaceWhenTold[0] = target.getSurface() != null);

        target.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertTrue(surfaceWhenTold[0]);
        assertTrue(target.isFrameReady());

        target.setWidth(160);
        target.setHeight(90);
        Bitmap frame = target.captureFrame();
        assertEquals(160, frame.getWidth());
        assertEquals(90, frame.getHeight());
        assertFalse(target.isFrameReady());
        target.onSurfaceTextureUpdated(null);
        assertTrue(target.isFrameReady());

        Surface surface = target.getSurface();
        target.dispose();
        idle(100);
        assertEquals(0, activity.mLayout.getChildCount());
        assertNull(target.getSurface());
        assertFalse(surface.isValid());
    }
}
