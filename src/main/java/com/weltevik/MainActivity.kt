package com.weltevik

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout

/** The launcher screen, where the React Native root view would be. */
class MainActivity : Activity() {
    companion object {
        const val SPLASH_TAG = "LaunchSplash"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // The launch splash covers the screen until JS calls LaunchSplash.hide.
        val splash = View(this).apply {
            tag = SPLASH_TAG
            setBackgroundColor(0xFF1F6FEB.toInt())
        }
        addContentView(splash, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
