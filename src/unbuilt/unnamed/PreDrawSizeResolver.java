/*
 * Works out the usable width and height of a weakly held ExpoImageViewWrapper. getWidth and
 * getHeight gather padding and layout params and hand them to resolveSize, which prefers the
 * layout-param size, then the measured size, then the longer display side for a wrap-content view
 * that is laid out. A cleared view reference yields Integer.MIN_VALUE, and removeListener detaches
 * the pre-draw listener and drops the queued size callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import expo.modules.image.ExpoImageViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawSizeResolver {
    /**
     * Shared by all instances, computed once from the default display and then reused.
     */
    public static Integer maxDisplaySize = null;
    public PreDrawCallback preDrawListener;
    public final ArrayList sizeCallbacks;
    /**
     * Weak so the resolver does not keep the view alive; every method checks for a cleared
     * reference.
     */
    public final WeakReference viewRef;

    public PreDrawSizeResolver(WeakReference weakReference) {
        this.viewRef = weakReference;
        this.sizeCallbacks = new ArrayList();
    }

    public final void removeListener() {
        ExpoImageViewWrapper expoImageViewWrapper = (ExpoImageViewWrapper) this.viewRef.get();
        ViewTreeObserver viewTreeObserver = expoImageViewWrapper != null ? expoImageViewWrapper.getViewTreeObserver() : null;
        if (viewTreeObserver != null) {
            // Removing from a dead observer throws IllegalStateException, hence the isAlive check.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
            }
        }
        // Cleared even when the view is already gone.
        this.preDrawListener = null;
        this.sizeCallbacks.clear();
    }

    public final int resolveSize(int currentSize, int paramSize, int padding) {
        ExpoImageViewWrapper expoImageViewWrapper = (ExpoImageViewWrapper) this.viewRef.get();
        if (expoImageViewWrapper == null) {
            return Integer.MIN_VALUE;
        }
        // For example a params height of 300 with 20 padding gives 280; MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) minus padding is never positive, so it falls through to the measured
        // size.
        int fromParams = paramSize - padding;
        if (fromParams > 0) {
            return fromParams;
        }
        // A measured size of 0, or one used up entirely by padding, falls through.
        int fromView = currentSize - padding;
        if (fromView > 0) {
            return fromView;
        }

        // A wrap-content view that is laid out falls back to the larger display dimension.
        if (!expoImageViewWrapper.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Context context = expoImageViewWrapper.getContext();
            if (PreDrawSizeResolver.maxDisplaySize == null) {
                // Takes the longer side of the display so orientation does not matter; a 1080 by
                // 2340 display gives 2340.
                Object systemService = context.getSystemService("window");
                Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);

                Integer numValueOf = Integer.valueOf(Math.max(point.x, point.y));
                maxDisplaySize = numValueOf;
            }

            return PreDrawSizeResolver.maxDisplaySize.intValue();
        }
        // Size unknown: not wrap-content, or a layout is still pending.
        return 0;
    }

    public final int getHeight() {
        int paramHeight;
        ExpoImageViewWrapper expoImageViewWrapper = (ExpoImageViewWrapper) this.viewRef.get();
        if (expoImageViewWrapper == null) {
            return Integer.MIN_VALUE;
        }
        int paddingVertical = expoImageViewWrapper.getPaddingTop() + expoImageViewWrapper.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = expoImageViewWrapper.getLayoutParams();
        if (layoutParams != null) {
            paramHeight = layoutParams.height;
        } else {
            paramHeight = 0;
        }
        // Missing layout params count as 0, so only the measured height can give a result.
        return resolveSize(expoImageViewWrapper.getHeight(), paramHeight, paddingVertical);
    }

    public final int getWidth() {
        int paramWidth;
        ExpoImageViewWrapper expoImageViewWrapper = (ExpoImageViewWrapper) this.viewRef.get();
        if (expoImageViewWrapper == null) {
            return Integer.MIN_VALUE;
        }
        int horizontal = expoImageViewWrapper.getPaddingLeft() + expoImageViewWrapper.getPaddingRight();

        ViewGroup.LayoutParams layoutParams = expoImageViewWrapper.getLayoutParams();
        if (layoutParams != null) {
            paramWidth = layoutParams.width;
        } else {
            paramWidth = 0;
        }
        return resolveSize(expoImageViewWrapper.getWidth(), paramWidth, horizontal);
    }
}
