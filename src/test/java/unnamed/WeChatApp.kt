/*
 * Plays the WeChat app inside Robolectric's package manager and started-activity queue. install
 * makes the SDK see WeChat at a given API version with a launcher activity. received and
 * registration take back what the SDK sent, and send answers by opening WXEntryActivity with
 * extras built from a sent request. Tests call install after registering, then pair each received
 * request with a send.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.weltevik.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Stands in for the WeChat app, the other program that the SDK talks to. */
object WeChatApp {
    private const val PACKAGE = "com.tencent.mm"
    private val app get() = RuntimeEnvironment.getApplication()

    fun install(apiVersion: Int) {
        val info = PackageInfo().apply {
            packageName = PACKAGE
            applicationInfo = ApplicationInfo().apply {
                packageName = PACKAGE
                // The SDK reads WeChat's API version from this metadata key, as getApiVersion's
                // result in the tests shows.
                metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", apiVersion) }
            }
        }
        val packages = shadowOf(app.packageManager)
        packages.installPackage(info)
        val launcher = ComponentName(PACKAGE, "$PACKAGE.ui.LauncherUI")
        packages.addActivityIfNotPresent(launcher)
        // A MAIN/LAUNCHER filter lets the intents aimed at WeChat by openWXApp and
        // launchMiniProgram resolve.
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The request that the SDK sent to WeChat last. */
    fun received(): Intent {
        // nextStartedActivity removes the intent from the queue, so each call returns the next
        // request in order.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PACKAGE, intent.component?.packageName)
        return intent
    }

    /** The app's registration, which the SDK sends WeChat as a broadcast. */
    fun registration(): Intent = shadowOf(app).broadcastIntents.last { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }

    /** Opens the app's WXEntryActivity with an answer or request, as WeChat does. */
    fun send(request: Intent, toBundle: (Bundle) -> Unit) {
        val sent = request.extras!!
        // The caller writes the answer's own fields first, and the fields below are added after
        // them.
        val extras = Bundle().also(toBundle)
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // The message content, SDK version, app package and checksum come back from the request
        // being answered, so the answer matches what the SDK sent.
        extras.putString("_mmessage_content", sent.getString("_mmessage_content"))
        extras.putInt("_mmessage_sdkVersion", sent.getInt("_mmessage_sdkVersion"))
        extras.putString("_mmessage_appPackage", sent.getString("_mmessage_appPackage"))
        extras.putByteArray("_mmessage_checksum", sent.getByteArray("_mmessage_checksum"))
        // create() runs WXEntryActivity.onCreate, which hands the intent to the SDK and finishes.
        Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java).putExtras(extras)).create()
    }
}
