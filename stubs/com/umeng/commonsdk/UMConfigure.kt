// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk.UMConfigure), which no registry serves:
// only the calls that the Umeng module makes, keeping what it is given so that a run can read it
// back.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    /** What the SDK was given, in order: the call's name, then its arguments. */
    val calls = mutableListOf<List<Any?>>()
    var logEnabled = false
        private set
    private var initialized = false

    fun preInit(context: Context, appKey: String, channel: String) {
        calls += listOf("preInit", context, appKey, channel)
    }

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        calls += listOf("init", context, appKey, channel, deviceType, pushSecret)
        // An app key is what the SDK needs to start.
        initialized = appKey.isNotEmpty()
    }

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun getInitStatus() = initialized
}
