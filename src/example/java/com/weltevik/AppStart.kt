/*
 * Launches MainActivity under Robolectric and plays the JS side against MainApplication's module
 * host. Each js call runs a module function by name through app.modules.call, prints the call with
 * its Deferred's state right after, and returns the Deferred. Listeners on the WeChat module's
 * four events print whatever arrives. The run goes through the WeChat, Umeng and LaunchSplash
 * modules in turn, then prints the calls that UMConfigure and MobclickAgent recorded.
 */
package com.weltevik

import android.content.Context
import android.view.View
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in Robolectric and does the JS side's part: calls the modules' functions by name
 * and prints what comes back and the events sent. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun show(result: Deferred<Any?>): String {
        // getCompletionExceptionOrNull throws on a Deferred that is not done, so the exception is
        // read only once isCompleted holds.
        val error = if (result.isCompleted) result.getCompletionExceptionOrNull() else null
        return when {
            !result.isCompleted -> "pending"
            // A WeChat request that a later one replaced ends cancelled, and this tells that case
            // apart from an ordinary failure.
            error is CancellationException -> "rejected: cancelled"
            error != null -> "rejected: " + error.message
            else -> "resolved: " + result.getCompleted()
        }
    }

    private fun js(module: String, function: String, vararg args: Any?): Deferred<Any?> {
        val result = app.modules.call(module, function, *args)
        println("$module.$function(${args.joinToString()}) -> ${show(result)}")
        return result
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun splashShown() = activity.window.decorView.findViewWithTag<View>(MainActivity.SPLASH_TAG)?.isShown == true
        println("launch splash shown: ${splashShown()}")
        for (event in listOf("onAuthResp", "onShareResp", "onLaunchMiniProgramResp", "onLaunchFromWX")) {
            app.modules.addListener("ReactNativeWechatLib", event) { println("event $event: $it") }
        }
        // Before registerApp there is no SDK API, so this rejects with NOT_REGISTERED.
        js("ReactNativeWechatLib", "isWXAppInstalled")
        js("ReactNativeWechatLib", "registerApp", "wx0123456789abcdef", "https://weltevik.invalid/app/")
        js("ReactNativeWechatLib", "isWXAppInstalled")
        js("ReactNativeWechatLib", "getApiVersion")
        js("ReactNativeWechatLib", "openWXApp")
        // WeChat is not installed here, so a request waits for an answer that does not come.
        val share = js("ReactNativeWechatLib", "shareText", "Hello from weltevik", 0.0)
        // Starting the auth request cancels the share's pending promise, as the next line shows.
        js("ReactNativeWechatLib", "sendAuthRequest", "snsapi_userinfo", "login-1")
        println("shareText's promise, after the auth request replaced it -> ${show(share)}")
        // The SDK refuses an empty scope, so this one rejects with SEND_FAIL.
        js("ReactNativeWechatLib", "sendAuthRequest", "", "login-2")
        js("ReactNativeWechatLib", "launchMiniProgram", "gh_0123456789ab", "pages/index", 0.0)

        js("Umeng", "setLogEnabled", true)
        js("Umeng", "preInit", "5f0000000000000000000000", "weltevik")
        js("Umeng", "isInitialized")
        // The JS number 1.0 reaches UMConfigure.init as the Int 1.
        js("Umeng", "init", "5f0000000000000000000000", "weltevik", 1.0, "")
        js("Umeng", "isInitialized")
        js("Umeng", "onEvent", "share_clicked", mapOf("target" to "wechat"))
        js("Umeng", "onPageStart", "Home")
        js("Umeng", "onPageEnd", "Home")
        js("Umeng", "onProfileSignIn", "user-42", null)
        js("Umeng", "onProfileSignOff")
        js("Umeng", "reportError", "TypeError: undefined is not a function")
        // A null app key fails conversion, so the call is rejected with "Argument 1 of init: null
        // is no String".
        js("Umeng", "init", null, "weltevik", 1.0, "")

        js("LaunchSplash", "hide")
        println("launch splash shown: ${splashShown()}")
        // The splash is already gone, so the second hide finds no view and still resolves with
        // null.
        js("LaunchSplash", "hide")

        // Context arguments are dropped so the printout shows only the values JS passed.
        println("UMConfigure was given: " + UMConfigure.calls.map { call -> call.filter { it !is Context } })
        println("MobclickAgent was given: " + MobclickAgent.calls.map { call -> call.filter { it !is Context } })
    }
}
