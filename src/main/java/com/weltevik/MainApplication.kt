package com.weltevik

import android.app.Application
import com.facebook.react.ReactInstanceManager
import expo.modules.kotlin.AppContext
import unnamed.LaunchSplashModule
import unnamed.UmengModule
import unnamed.WechatModule

/** The app's start: creates the Expo module host with the app's modules. */
class MainApplication : Application() {
    lateinit var modules: AppContext
        private set

    override fun onCreate() {
        super.onCreate()
        modules = AppContext(this, listOf(WechatModule(), UmengModule(), LaunchSplashModule()))
        ReactNativeFlipper.initializeFlipper(this, ReactInstanceManager())
    }
}
