/*
 * Builds MainActivity under Robolectric and checks that the splash view covers the content area
 * with a color background. It then calls LaunchSplash.hide twice through the module host. The
 * first call removes the view, the second finds none, and both resolve with null.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.weltevik.MainActivity
import com.weltevik.MainApplication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchSplashModuleTest {
    @Test
    fun splashShowsUntilHide() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        val splash = decor.findViewWithTag<View>(MainActivity.SPLASH_TAG)
        assertTrue(splash.isShown && splash.background is ColorDrawable)
        val content = activity.findViewById<View>(android.R.id.content)!!
        // Matching sizes show that the splash's MATCH_PARENT layout fills the content frame.
        assertEquals(content.width to content.height, splash.width to splash.height)

        val hide = app.modules.call("LaunchSplash", "hide")
        // getCompleted succeeding right after call shows that hide finished before call returned.
        assertNull(hide.getCompleted())
        assertNull(decor.findViewWithTag<View>(MainActivity.SPLASH_TAG))
        assertNull(app.modules.call("LaunchSplash", "hide").getCompleted())
    }
}
