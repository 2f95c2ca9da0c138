/*
 * Keeps a TextureView on the given layout and copies its picture into a bitmap that starts at the
 * display's pixel size. The constructor posts a TextureViewCreateTask to the UI thread. The
 * surface callbacks then create the Surface, tell listeners about it, and set frameReady. A caller
 * polls isFrameReady and then calls captureFrame, which clears the flag until the next texture
 * update. dispose posts a VideoDisposeTask that reads and clears the package-private fields on the
 * UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoTextureTarget implements TextureView.SurfaceTextureListener, RenderTarget {

    /**
     * Set by onSurfaceTextureAvailable and by each onSurfaceTextureUpdated, and cleared by
     * captureFrame, so it marks a frame that has not been copied yet.
     */
    private boolean                 frameReady;
    TextureView                     textureView;
    Context                         context;
    Surface                         surface;
    int                             width;
    int                             height;
    Bitmap                          bitmap;
    AbsoluteLayout                  layout = null;
    private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
    
    public VideoTextureTarget(Context context, AbsoluteLayout layout) {
        this.context = context;
        this.layout = layout;
        this.frameReady = false;
        
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        this.width = outMetrics.widthPixels;
        this.height = outMetrics.heightPixels;
        
        // ARGB_8888 takes four bytes per pixel, so a 1080 x 1920 display gives a bitmap of about
        // 8.3 MB.
        this.bitmap = Bitmap.createBitmap(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        ((Activity)this.context).runOnUiThread(new TextureViewCreateTask(this, this));
    }

    @Override
    public final void dispose() {
    	// The view can only be removed from the UI thread, so the work is posted there and this
    	// method returns before the view is gone.
    	Log.i("LayaVideo", "[Debug][Video] dispose");
        ((Activity)this.context).runOnUiThread(new VideoDisposeTask(this));
    }

    @Override
    public final void setRotation(int rotation) {
    }

	@Override
	public final void addListener(RenderTargetListener renderTargetListener) {
        this.listeners.add(renderTargetListener);
	}

    @Override
    public final void setFrameRate(int frameRate) {
    }

    @Override
    public final boolean isFrameReady() {
        return this.frameReady;
    }

    @Override
    public final Bitmap captureFrame() {
        this.frameReady = false;
        // getBitmap fills the existing bitmap, scaled to the bitmap's size, so callers get the
        // same object each time. It needs textureView to be set, which holds only between view
        // creation and the run of the dispose task.
        this.textureView.getBitmap(this.bitmap);
        return this.bitmap;
    }

    @Override
    public final void setWidth(int width) {
        // A new bitmap is made only when the value changes. Calling setWidth and then setHeight
        // with new values makes two bitmaps, and the first is dropped.
        if (this.width != width) {
            this.bitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_8888);
            this.width = width;
        }
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }

    @Override
    public final void setHeight(int height) {
        if (this.height != height) {
            this.bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888);
            this.height = height;
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is created before the listeners run, so getSurface returns it inside
        // onRenderTargetCreated.
        this.surface = new Surface(surfaceTexture);
        this.frameReady = true;
        
        for(int i = 0; i < this.listeners.size(); ++i) {
        	this.listeners.get(i).onRenderTargetCreated();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the view release the SurfaceTexture.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        this.frameReady = true;
    }
}
