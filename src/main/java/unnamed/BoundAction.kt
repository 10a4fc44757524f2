package unnamed

import android.view.View
import android.view.ViewGroup
import com.weltevik.MainActivity
import expo.modules.kotlin.modules.Module

/** The LaunchSplash module's function bodies, by their number there: 4 hides the launch splash. */
class BoundAction(private val n: Int, private val module: Module) : (Array<Any?>) -> Any? {
    override fun invoke(args: Array<Any?>): Any? {
        require(n == 4) { "No function body $n" }
        val activity = module.appContext.currentActivity ?: return null
        activity.runOnUiThread {
            val splash = activity.window.decorView.findViewWithTag<View>(MainActivity.SPLASH_TAG)
            (splash?.parent as ViewGroup?)?.removeView(splash)
        }
        return null
    }
}

/** The argument and result types named on LaunchSplash's branch for a hide that takes one. */
class HideArgument

class HideResult
