/*
 * Offers a static initialization hook that accepts a context and React instance manager but does
 * nothing.
 */
package com.weltevik;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
    /**
     * Both arguments are ignored, so passing null here raises no error.
     */
    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
        // No-op
    }
}
