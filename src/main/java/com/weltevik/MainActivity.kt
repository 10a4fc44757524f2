package com.weltevik

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/** The launcher screen, where the React Native root view would be. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
