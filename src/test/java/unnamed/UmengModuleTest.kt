/*
 * Calls the Umeng module by name through app.modules.call and compares the results with the calls
 * recorded in UMConfigure.calls and MobclickAgent.calls. Each recorded call is a list that starts
 * with the method's name. Every test starts from cleared records and UmengModule.enabled set to
 * false. The tests cover init status, event, page and error reporting, profile sign-in, the
 * activity lifecycle listeners, and argument conversion with its rejection messages.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.weltevik.MainActivity
import com.weltevik.MainApplication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UmengModuleTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Reads the result at once and relies on the call having completed before it returns;
     * getCompleted throws otherwise.
     */
    private fun call(function: String, vararg args: Any?) = app.modules.call("Umeng", function, *args).getCompleted()

    /**
     * Null when the call succeeded, else the rejection's message.
     */
    private fun rejection(function: String, vararg args: Any?) =
        app.modules.call("Umeng", function, *args).getCompletionExceptionOrNull()?.message

    @Before
    fun startFresh() {
        // UmengModule.enabled and both records are static, so without this they would carry over
        // between tests.
        UmengModule.enabled = false
        MobclickAgent.calls.clear()
        UMConfigure.calls.clear()
    }

    @Test
    fun initResolvesWithWhatTheSdkReports() {
        assertEquals(false, call("isInitialized"))
        // An empty app key leaves the SDK uninitialized, so init resolves with 0 rather than
        // failing.
        assertEquals(0, call("init", "", "store", 1, ""))
        // preInit alone still reports 0, because it resolves with the init status.
        assertEquals(0, call("preInit", "app-key", "store"))
        // The context handed to the SDK is the application itself.
        assertEquals(listOf("preInit", app, "app-key", "store"), UMConfigure.calls.last())
        assertEquals(1, call("init", "app-key", "store", 1, "push-secret"))
        assertEquals(listOf("init", app, "app-key", "store", 1, "push-secret"), UMConfigure.calls.last())
        assertEquals(true, call("isInitialized"))
        // After a successful init, preInit reports 1 because it returns the same init status.
        assertEquals(1, call("preInit", "app-key", "store"))
    }

    @Test
    fun eventsPagesAndErrorsReachTheSdk() {
        assertNull(call("onEvent", "purchase", mapOf("item" to "book")))
        assertNull(call("onPageStart", "Home"))
        assertNull(call("onPageEnd", "Home"))
        assertNull(call("reportError", "TypeError: x is undefined"))
        val expected = listOf(
            listOf("onEvent", app, "purchase", mapOf("item" to "book")),
            listOf("onPageStart", "Home"),
            listOf("onPageEnd", "Home"),
            listOf("reportError", app, "TypeError: x is undefined"),
        )
        assertEquals(expected, MobclickAgent.calls)
        call("setLogEnabled", true)
        assertTrue(UMConfigure.logEnabled)
    }

    @Test
    fun profileSignInWithAndWithoutProviderAndSignOff() {
        // With a null provider the one-argument sign-in is called; with a provider, the provider
        // goes first, as the expected list below shows.
        call("onProfileSignIn", "user-1", null)
        call("onProfileSignIn", "user-1", "WB")
        assertNull(call("onProfileSignOff"))
        assertEquals(listOf(listOf("onProfileSignIn", "user-1"), listOf("onProfileSignIn", "WB", "user-1"), listOf("onProfileSignOff")), MobclickAgent.calls)
    }

    @Test
    fun activityForegroundAndBackgroundReachTheSdk() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Setting up the activity resumes it, and the lifecycle listener turns that into
        // MobclickAgent.onResume with that activity.
        assertEquals(listOf("onResume", controller.get()), MobclickAgent.calls.last())
        controller.pause()
        assertEquals(listOf("onPause", controller.get()), MobclickAgent.calls.last())
    }

    @Test
    fun argumentsAreConvertedToTheirTypesOrRejected() {
        // A JS number is a double; deviceType takes it as an Int.
        call("init", "app-key", "store", 2.0, "push-secret")
        // Index 4 is deviceType, after the name, context, key and channel; 2.0 became the Int 2.
        assertEquals(2, UMConfigure.calls.last()[4])
        assertEquals("Argument 1 of init: null is no String", rejection("init", null, "store", 1, "p"))
        // Argument numbers count from 1, and the message names the value's class, the value and
        // the declared type.
        assertEquals("Argument 3 of init: String phone is no Int", rejection("init", "k", "store", "phone", "p"))
        // The count check runs before any conversion.
        assertEquals("init takes 4 arguments, got 2", rejection("init", "k", "store"))
        // Map values are converted one by one, so the Double value fails against Map<String,
        // String>.
        assertEquals("Argument 2 of onEvent: Double 3.0 is no Map<String, String>", rejection("onEvent", "e", mapOf("count" to 3.0)))
        assertEquals("Argument 1 of onProfileSignIn: null is no String", rejection("onProfileSignIn", null, "WB"))
    }
}
