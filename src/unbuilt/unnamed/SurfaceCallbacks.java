/*
 * Forwards both SurfaceHolder and TextureView surface events to a SurfacePlayer, setting or
 * clearing its video surface and reporting size changes. Destruction of either kind clears the
 * surface and reports a 0 by 0 size.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final SurfacePlayer owner;

    public SurfaceCallbacks(SurfacePlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Unlike the holder path, this Surface is created here and recorded in ownedSurface.
        Surface surface = new Surface(surfaceTexture);
        owner.setVideoSurface(surface);
        this.owner.ownedSurface = surface;
        owner.updateSurfaceSize(width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        owner.updateSurfaceSize(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        owner.setVideoSurface(null);
        owner.updateSurfaceSize(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder's surface is used only while surfaceHolderIsOutput is set; sizes are reported
        // either way.
        if (owner.surfaceHolderIsOutput) {
            owner.setVideoSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        owner.updateSurfaceSize(width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (owner.surfaceHolderIsOutput) {
            owner.setVideoSurface(null);
        }
        owner.updateSurfaceSize(0, 0);
    }
}
