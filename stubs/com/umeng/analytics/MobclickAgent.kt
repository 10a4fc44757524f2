// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
// serves: only the calls that the Umeng module makes, keeping what it is given so that a run can
// read it back.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** What the SDK was given, in order: the call's name, then its arguments. */
    val calls = mutableListOf<List<Any?>>()

    fun onEvent(context: Context, eventId: String, properties: Map<String, String>) {
        calls += listOf("onEvent", context, eventId, properties)
    }

    fun onProfileSignIn(userId: String) {
        calls += listOf("onProfileSignIn", userId)
    }

    fun onProfileSignIn(provider: String, userId: String) {
        calls += listOf("onProfileSignIn", provider, userId)
    }

    fun onProfileSignOff() {
        calls += listOf("onProfileSignOff")
    }

    fun onPageStart(page: String) {
        calls += listOf("onPageStart", page)
    }

    fun onPageEnd(page: String) {
        calls += listOf("onPageEnd", page)
    }

    fun reportError(context: Context, error: String) {
        calls += listOf("reportError", context, error)
    }

    fun onResume(context: Context) {
        calls += listOf("onResume", context)
    }

    fun onPause(context: Context) {
        calls += listOf("onPause", context)
    }
}
