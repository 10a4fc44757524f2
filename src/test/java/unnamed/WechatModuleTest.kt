/*
 * Drives the WeChat module through app.modules.call, with WeChatApp playing the WeChat app. A test
 * registers, installs WeChat, calls a function, takes the request the SDK started from
 * Robolectric's queue and sends an answer back through WXEntryActivity. The answer completes the
 * promise waiting in WxApiHolder.pendingCallback and reaches any listener collected in events.
 * Requests that get no answer stay pending until the next request cancels them. Shares and
 * launches are checked by reading the sent message back out of the request's extras.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.weltevik.MainApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class WechatModuleTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Events in arrival order, each paired with the name it was listened for under.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()

    private fun call(function: String, vararg args: Any?) = app.modules.call("ReactNativeWechatLib", function, *args)

    private fun listen(event: String) = app.modules.addListener("ReactNativeWechatLib", event) { events += event to it }

    /**
     * getCompleted throws while the Deferred is still pending, so value() also asserts that the
     * function has finished.
     */
    private fun <T> Deferred<T>.value(): T = getCompleted()

    private fun Deferred<*>.rejection() = getCompletionExceptionOrNull()?.message

    /**
     * A request replaced by a later one ends with a CancellationException rather than an ordinary
     * failure.
     */
    private fun Deferred<*>.cancelled() = getCompletionExceptionOrNull() is CancellationException

    /**
     * Takes the next activity the SDK started and rebuilds the WXMediaMessage from its extras.
     */
    private fun sentMessage() = WXMediaMessage.Builder.fromBundle(WeChatApp.received().extras)

    private fun shareAnswer(errCode: Int = 0) = SendMessageToWX.Resp().apply { this.errCode = errCode }

    @Before
    fun startFresh() {
        // The holder outlives one test's application, as a process outlives none.
        WxApiHolder.api = null
        // Without this, a pending request or parked launch left by one test would be completed or
        // delivered in the next.
        WxApiHolder.pendingCallback = null
        WxApiHolder.pendingLaunchEvent = null
    }

    private fun register() {
        // registerApp accepts a null universal link and resolves true.
        assertEquals(true, call("registerApp", "wx123", null).value())
        // The API version given here is what getApiVersion later reports.
        WeChatApp.install(apiVersion = 0x28000000)
    }

    @Test
    fun registerThenAskAboutWeChat() {
        for (function in listOf("isWXAppInstalled", "getApiVersion", "openWXApp")) {
            // No API has been created yet, so each of these rejects with NOT_REGISTERED.
            assertEquals("NOT_REGISTERED", call(function).rejection())
        }
        assertEquals(true, call("registerApp", "wx123", "https://example.invalid/app/").value())
        assertEquals("wx123", WxApiHolder.appId)
        // The app is registered but no WeChat package is installed, so the SDK reports WeChat
        // missing.
        assertEquals(false, call("isWXAppInstalled").value())
        WeChatApp.install(apiVersion = 0x28000000)
        assertEquals(true, call("isWXAppInstalled").value())
        assertEquals(0x28000000, call("getApiVersion").value())
        assertEquals(true, call("openWXApp").value())
        // openWXApp shows up as an activity started in WeChat's package.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun authRequestResolvesWithWeChatsAnswer() {
        register()
        listen("onAuthResp")
        val auth = call("sendAuthRequest", "snsapi_userinfo", "state-1")
        val request = WeChatApp.received()
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"))
        // The auth promise stays pending until WeChat's answer arrives.
        assertFalse(auth.isCompleted)

        val answer = SendAuth.Resp().apply { code = "CODE"; state = "state-1"; lang = "en"; country = "NL" }
        // Sending the answer through WXEntryActivity hands it to the SDK, whose handler resolves
        // the pending promise and emits onAuthResp.
        WeChatApp.send(request, answer::toBundle)
        // The resolved map holds errCode and errStr from the base answer, plus the auth answer's
        // code, state, lang and country.
        val expected = mapOf("errCode" to 0, "errStr" to null, "code" to "CODE", "state" to "state-1", "lang" to "en", "country" to "NL")
        assertEquals(expected, auth.value())
        // The listener gets the same map the promise resolved with.
        assertEquals(listOf("onAuthResp" to expected), events)
    }

    @Test
    fun authRequestRejectsWhenRefusedOrNotRegistered() {
        register()
        // The SDK refuses a request with an empty scope.
        val auth = call("sendAuthRequest", "", "state-1")
        // A refused send rejects at once with SEND_FAIL and leaves no request waiting.
        assertEquals("SEND_FAIL", auth.rejection())
        assertNull(WxApiHolder.pendingCallback)
        WxApiHolder.api = null
        // Clearing the API brings back the NOT_REGISTERED rejection even after a registration.
        assertEquals("NOT_REGISTERED", call("sendAuthRequest", "s", "t").rejection())
    }

    @Test
    fun shareTextResolvesWithShareAnswer() {
        register()
        listen("onShareResp")
        // The scene comes as a JS number, a double.
        val share = call("shareText", "hello", 1.0)
        val request = WeChatApp.received()
        assertEquals("hello", request.getStringExtra("_wxtextobject_text"))
        WeChatApp.send(request, shareAnswer(errCode = -2)::toBundle)
        // A non-zero errCode, here -2, still resolves the promise, and the caller reads the code
        // from the map.
        val expected = mapOf("errCode" to -2, "errStr" to null, "type" to 2)
        assertEquals(expected, share.value())
        assertEquals(listOf("onShareResp" to expected), events)
    }

    @Test
    fun shareMediaSendsTheirObjects() {
        register()
        // The file holds 64 bytes that are no real image; the shared image object carries only the
        // file's path.
        val file = File.createTempFile("share", ".png").apply { writeBytes(ByteArray(64) { 1 }) }
        val image = call("shareImage", mapOf("path" to file.path), 0)
        val imageRequest = WeChatApp.received()
        assertEquals(file.path, (WXMediaMessage.Builder.fromBundle(imageRequest.extras).mediaObject as WXImageObject).imagePath)
        WeChatApp.send(imageRequest, shareAnswer()::toBundle)
        assertEquals(mapOf("errCode" to 0, "errStr" to null, "type" to 2), image.value())

        // This share and the video after it are never answered, so each is cancelled by the
        // request that follows.
        val page = call("shareWebpage", "https://example.invalid/p", "Title", "Text", mapOf("mediaTagName" to "tag"), 1)
        val pageMessage = sentMessage()
        assertEquals("https://example.invalid/p", (pageMessage.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals(listOf("Title", "Text", "tag"), listOf(pageMessage.title, pageMessage.description, pageMessage.mediaTagName))

        val video = call("shareVideo", "https://example.invalid/v", "https://example.invalid/low", "V", null, null, 0)
        val videoObject = sentMessage().mediaObject as WXVideoObject
        assertEquals(listOf("https://example.invalid/v", "https://example.invalid/low"), listOf(videoObject.videoUrl, videoObject.videoLowBandUrl))

        val share = call("shareFile", mapOf("filePath" to file.path), "F", "D", null, null, 0)
        val fileRequest = WeChatApp.received()
        assertEquals(file.path, (WXMediaMessage.Builder.fromBundle(fileRequest.extras).mediaObject as WXFileObject).filePath)
        WeChatApp.send(fileRequest, shareAnswer()::toBundle)
        // Only the file share is answered, and its map carries errCode 0.
        assertEquals(0, (share.value() as Map<*, *>)["errCode"])
        // Each new request cancelled the one before it.
        assertTrue(page.cancelled() && video.cancelled())
    }

    @Test
    fun sharesResolveWithNullWhenNotRegistered() {
        // Without a registration these shares resolve with null instead of rejecting, as
        // isWXAppInstalled does.
        assertNull(call("shareImage", mapOf("path" to "/a.png"), 0).value())
        assertNull(call("shareWebpage", "https://example.invalid/p", null, null, null, 0).value())
        assertNull(call("shareVideo", "https://example.invalid/v", null, null, null, null, 0).value())
        assertNull(call("shareFile", mapOf("filePath" to "/a"), "F", "D", null, null, 0).value())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareMusicVideoSendsFactoryMessageWithLimitedThumbnail() {
        register()
        // Each pixel comes from a Random seeded by its index, with alpha forced opaque, so the PNG
        // of this noise stays large.
        val noise = Bitmap.createBitmap(IntArray(300 * 300) { Random(it).nextInt() or (0xFF shl 24) }, 300, 300, Bitmap.Config.ARGB_8888)
        val thumb = ByteArrayOutputStream().also { noise.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The thumbnail must start above the 32768-byte bound checked at the end, so that
        // shrinking really happens.
        assertTrue(thumb.size > 32768)
        val args = mapOf(
            "musicUrl" to "https://example.invalid/m", "musicDataUrl" to "https://example.invalid/m.mp3",
            "singerName" to "Singer", "duration" to 215.7, "title" to "Song", "scene" to 1.0,
            // JS sends the bytes as an array of numbers.
            "thumbData" to thumb.map { (it.toInt() and 0xFF).toDouble() },
        )
        call("shareMusicVideo", args)
        val request = WeChatApp.received()
        // scene 1.0 arrives as the Int 1, and below, duration 215.7 arrives as 215.
        assertEquals(1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        val message = WXMediaMessage.Builder.fromBundle(request.extras)
        val music = message.mediaObject as WXMusicVideoObject
        assertEquals(listOf("https://example.invalid/m", "Singer", 215), listOf(music.musicUrl, music.singerName, music.duration))
        // No description was passed, so it comes out as an empty string.
        assertEquals(listOf("Song", ""), listOf(message.title, message.description))
        // The thumbnail was shrunk to at most 32768 bytes but not dropped.
        assertTrue(message.thumbData.size in 1..32768)
    }

    @Test
    fun miniProgramShareAndLaunch() {
        register()
        listen("onLaunchMiniProgramResp")
        val args = mapOf(
            "userName" to "gh_1", "path" to "pages/a", "withShareTicket" to true, "webpageUrl" to "https://example.invalid",
            "title" to "T", "description" to "D", "thumbData" to List(8) { 255.0 }, "mediaTagName" to "m",
            "miniProgramType" to 2.0,
        )
        val share = call("shareMiniProgram", args)
        val shareRequest = WeChatApp.received()
        val shared = WXMediaMessage.Builder.fromBundle(shareRequest.extras)
        // Each 255.0 becomes the byte -1, which has the same eight bits as a signed byte.
        assertEquals(List(8) { (-1).toByte() }, shared.thumbData.toList())
        val miniProgram = shared.mediaObject as WXMiniProgramObject
        // The SDK adds its own suffixes to the user name and path.
        assertTrue(miniProgram.userName.startsWith("gh_1") && miniProgram.path.startsWith("pages/a"))
        // miniProgramType 2.0 selects the preview type.
        assertEquals(WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW, miniProgram.miniprogramType)
        WeChatApp.send(shareRequest, shareAnswer()::toBundle)
        assertEquals(0, (share.value() as Map<*, *>)["errCode"])

        val launch = call("launchMiniProgram", "gh_1", "pages/b", 2)
        // launchMiniProgram resolves with null at once; its answer comes only as an event.
        assertNull(launch.value())
        // The SDK opens WeChat's launcher for it.
        assertEquals(android.content.Intent.ACTION_MAIN, WeChatApp.received().action)
        // The answer is built on the registration broadcast's message fields rather than on the
        // launcher intent the SDK started.
        WeChatApp.send(WeChatApp.registration(), WXLaunchMiniProgram.Resp().apply { extMsg = "ext" }::toBundle)
        // errStr is null because the answer set none, and extMsg carries the text sent back.
        assertEquals(listOf("onLaunchMiniProgramResp" to mapOf("errCode" to 0, "errStr" to null, "extMsg" to "ext")), events)
    }

    private fun launchFromWeChat() {
        // A request WeChat sends when it opens the app from a shared message, with an
        // identification, messageExt, lang and country to find in the event.
        val launch = ShowMessageFromWX.Req().apply {
            message = WXMediaMessage(WXMusicVideoObject().apply { identification = "id-1" }).apply { messageExt = "ext-1" }
            lang = "zh_CN"
            country = "CN"
        }
        WeChatApp.send(WeChatApp.registration()) { bundle: Bundle -> launch.toBundle(bundle) }
    }

    @Test
    fun launchFromWeChatEmitsEvent() {
        register()
        listen("onLaunchFromWX")
        launchFromWeChat()
        val expected = mapOf("messageExt" to "ext-1", "identification" to "id-1", "lang" to "zh_CN", "country" to "CN")
        assertEquals(listOf("onLaunchFromWX" to expected), events)
        // The handler also records that the app was shown from WeChat's message.
        assertTrue(WxApiEventHandler.fromWxShowMessage)
    }

    @Test
    fun launchBeforeModuleIsParkedUntilObserved() {
        register()
        val module = WxApiHolder.module
        // With no module the handler cannot emit, so it parks the launch in
        // WxApiHolder.pendingLaunchEvent.
        WxApiHolder.module = null
        launchFromWeChat()
        // The module must be back before listening, because adding the listener is what delivers
        // the parked launch.
        WxApiHolder.module = module
        assertTrue(events.isEmpty())
        listen("onLaunchFromWX")
        assertEquals("id-1", events.single().second!!["identification"])
        // Delivering the launch clears the parked event, so it is not sent twice.
        assertNull(WxApiHolder.pendingLaunchEvent)
    }

    @Test
    fun secondRequestCancelsTheFirst() {
        register()
        val share = call("shareText", "first", 0)
        // Removes the share's request from the queue so that the next received() returns the auth
        // request.
        WeChatApp.received()
        val auth = call("sendAuthRequest", "snsapi_userinfo", "s")
        // The auth request replaced the share in pendingCallback, cancelling the share's promise.
        assertTrue(share.cancelled())
        // WeChat's answer to the auth request resolves the auth promise, not the cancelled share.
        WeChatApp.send(WeChatApp.received(), SendAuth.Resp().apply { code = "C" }::toBundle)
        assertEquals("C", (auth.value() as Map<*, *>)["code"])
    }
}
