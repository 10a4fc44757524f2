/*
 * Draws a shape drawable with a rectangle cut out of it, keeping the rectangle in a ClipState that
 * setClipRect updates and mutate copies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClippedDrawable extends ShapeDrawableBase {
    public static final int DEFAULT_VALUE;
    /**
     * Cast view of the state handed to the superclass constructor, so both refer to the same
     * object until mutate runs.
     */
    public ClipState state;

    static {
        DEFAULT_VALUE = 0;
    }

    public ClippedDrawable(ShapeDrawableState drawable) {
        super(drawable);
        this.state = (ClipState) drawable;
    }

    // Draws the shape with the clip rectangle cut out of it.
    @Override
    public final void drawShape(Canvas canvas) {
        // An empty clip rectangle skips the save and clip and draws the shape normally.
        if (state.clipBounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }

        canvas.save();
        int apiVersion = Build.VERSION.SDK_INT;
        ClipState currentState = this.state;
        // API 26 and up clips out through ApiCompat; older versions subtract the rectangle with
        // Region.Op.DIFFERENCE.
        if (apiVersion >= 26) {
            ApiCompat.clipOutRect(canvas, currentState.clipBounds);
        } else {
            canvas.clipRect(currentState.clipBounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        // Copies the clip state so later setClipRect calls affect only this instance.
        this.state = new ClipState(this.state);
        return this;
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF currentBounds = this.state.clipBounds;
        // Invalidates only when at least one edge actually changes.
        if (left != currentBounds.left || top != currentBounds.top || right != currentBounds.right || bottom != currentBounds.bottom) {
            currentBounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
