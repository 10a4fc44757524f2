/*
 * Runs the Umeng module's function bodies against the Umeng SDK, picking the body by the number
 * each instance was built with; an unknown number throws. Arguments arrive already converted to
 * their declared types, so the casts match them. Bodies that need a context take the module's
 * React context first and fail if it is gone. init stores the SDK's init status in
 * UmengModule.enabled, which body 27 returns. The lifecycle listener passes on the current
 * activity's resume or pause.
 */
package unnamed

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import expo.modules.kotlin.modules.Module

/** The bodies of the Umeng module's functions that need no context, by their number there. */
class SharedFunctionBody(private val n: Int) : (Array<Any?>) -> Any? {
    override fun invoke(args: Array<Any?>): Any? = when (n) {
        23 -> {
            val userId = args[0] as String
            // A null provider selects the one-argument sign-in; otherwise the provider comes
            // before the user id.
            val provider = args[1] as String?
            if (provider == null) MobclickAgent.onProfileSignIn(userId) else MobclickAgent.onProfileSignIn(provider, userId)
        }
        24 -> MobclickAgent.onPageStart(args[0] as String)
        25 -> MobclickAgent.onPageEnd(args[0] as String)
        26 -> UMConfigure.setLogEnabled(args[0] as Boolean)
        27 -> UmengModule.enabled
        28 -> MobclickAgent.onProfileSignOff()
        else -> throw IllegalArgumentException("No function body $n")
    }
}

/** The bodies of the Umeng module's functions that hand the SDK the app's context. */
class UmengFunctionBody(private val module: Module, private val n: Int) : (Array<Any?>) -> Any? {
    override fun invoke(args: Array<Any?>): Any? {
        val context = module.appContext.reactContext ?: throw IllegalStateException("React context is lost")
        return when (n) {
            0 -> {
                // args[2] casts to Int because the JS double was converted before the body runs.
                UMConfigure.init(context, args[0] as String, args[1] as String, args[2] as Int, args[3] as String)
                UmengModule.enabled = UMConfigure.getInitStatus()
                // The status goes back to JS as 1 or 0, not as a boolean.
                if (UmengModule.enabled) 1 else 0
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val properties = args[1] as Map<String, String>
                MobclickAgent.onEvent(context, args[0] as String, properties)
            }
            2 -> MobclickAgent.reportError(context, args[0] as String)
            3 -> {
                UMConfigure.preInit(context, args[0] as String, args[1] as String)
                if (UMConfigure.getInitStatus()) 1 else 0
            }
            else -> throw IllegalArgumentException("No function body $n")
        }
    }
}

/** Tells Umeng that the app's activity resumed (1, foreground) or paused (0, background). */
class UmengLifecycleListener(private val module: Module, private val foreground: Int) : () -> Unit {
    override fun invoke() {
        // With no current activity the lifecycle event is dropped.
        val activity = module.appContext.currentActivity ?: return
        if (foreground == 1) MobclickAgent.onResume(activity) else MobclickAgent.onPause(activity)
    }
}
