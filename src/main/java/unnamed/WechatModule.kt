/*
 * Exposes the WeChat Open SDK to JavaScript as an Expo module, keeping all shared state in
 * WxApiHolder: the registered API object, the app id, this module instance, a stored launch event
 * and the single pending-response slot. registerApp must run first, because every other function
 * checks WxApiHolder.api and fails with NOT_REGISTERED when it is null. Each request that waits
 * for a reply (auth and the share functions) cancels the previous pending deferred and stores a
 * new one, calls sendReq, and suspends until something completes that deferred through
 * WxApiHolder.pendingCallback. Only one such request can be outstanding at a time.
 */
package unnamed

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.CompletableDeferred

class WechatModule : Module() {
    companion object {
        /**
         * Shared path for most share functions. Unlike the inline auth and shareText paths, it
         * returns null instead of throwing when the API is unregistered or sendReq fails, so JS
         * sees a resolved null in those cases.
         */
        suspend fun sendMessage(module: WechatModule, scene: Int, buildMessage: () -> WXMediaMessage): Any? {
            val api = WxApiHolder.api
            if (api == null) {
                Log.warn("NOT_REGISTERED")
                return null
            }

            // A new request replaces any request still waiting for its response
            // Cancelling makes the earlier caller's await throw CancellationException, so its
            // promise is rejected instead of left hanging.
            WxApiHolder.pendingCallback?.cancel(null)

            // The deferred is stored before buildMessage runs. If the builder throws, for example
            // on a bad cast, the slot keeps an uncompleted deferred until the next request cancels
            // it.
            val deferred = CompletableDeferred<Any>()
            WxApiHolder.pendingCallback = deferred

            val req = SendMessageToWX.Req()
            req.message = buildMessage()
            req.scene = scene
            // The transaction is the send time in milliseconds as a decimal string, so two
            // requests built in the same millisecond share a transaction value.
            req.transaction = System.currentTimeMillis().toString()

            return if (api.sendReq(req)) {
                deferred.await()
            } else {
                // The slot is cleared on a rejected send because no reply will arrive for this
                // request, and no caller is left awaiting the deferred.
                WxApiHolder.pendingCallback = null
                Log.warn("SEND_FAIL: sendReq returned false")
                null
            }
        }

        /** JS sends thumbnail bytes as an array of numbers, one number a byte. */
        fun bytesOf(values: List<*>) = ByteArray(values.size) { (values[it] as Number).toInt().toByte() }
    }

    override fun definition() = ModuleDefinition {
        Name("ReactNativeWechatLib")
        Events("onAuthResp", "onShareResp", "onLaunchMiniProgramResp", "onLaunchFromWX")
        // A launch event that arrived before JS subscribed is replayed once to the first listener
        // and then dropped, so a later subscription does not receive it again.
        OnStartObserving("onLaunchFromWX") {
            WxApiHolder.pendingLaunchEvent?.let {
                sendEvent("onLaunchFromWX", it)
                WxApiHolder.pendingLaunchEvent = null
            }
        }
        OnCreate {
            Log.warn("ReactNativeWeChat Module Create!")
            // Storing the instance in the holder lets code that only reaches WxApiHolder get back
            // to this module.
            WxApiHolder.module = this@WechatModule
        }

        OnDestroy {
            Log.warn("ReactNativeWeChat Module Destroy")
        }

        AsyncFunction("registerApp") { appID: String, universalLink: String? ->
            WxApiHolder.appId = appID
            val context = appContext.reactContext ?: throw IllegalStateException("React context is lost")

            WxApiHolder.initWx(context, appID, universalLink)
        }

        AsyncFunction("isWXAppInstalled") {
            // These query functions throw when unregistered rather than resolving null, and they
            // do not touch the pending-response slot.
            val api: IWXAPI = WxApiHolder.api ?: throw IllegalStateException("NOT_REGISTERED")
            api.isWXAppInstalled
        }

        AsyncFunction("getApiVersion") {
            val api: IWXAPI = WxApiHolder.api ?: throw IllegalStateException("NOT_REGISTERED")
            api.wxAppSupportAPI
        }

        AsyncFunction("openWXApp") {
            val api: IWXAPI = WxApiHolder.api ?: throw IllegalStateException("NOT_REGISTERED")
            api.openWXApp()
        }

        // Resolves with whatever value completes the deferred. A rejected send throws SEND_FAIL
        // after clearing the slot, so JS sees a rejection.
        AsyncFunction("sendAuthRequest") Coroutine { scope: String, state: String ->
            val api = WxApiHolder.api
            if (api == null) {
                Log.warn("NOT_REGISTERED")
                throw IllegalStateException("NOT_REGISTERED")
            }

            WxApiHolder.pendingCallback?.cancel(null)

            val deferred = CompletableDeferred<Any?>()
            WxApiHolder.pendingCallback = deferred

            val req = SendAuth.Req()
            req.scope = scope
            req.state = state

            if (api.sendReq(req)) {
                deferred.await()
            } else {
                WxApiHolder.pendingCallback = null
                Log.warn("SEND_FAIL: sendReq returned false")
                throw IllegalStateException("SEND_FAIL")
            }
        }

        AsyncFunction("shareText") Coroutine { text: String, scene: Int ->
            val api = WxApiHolder.api
            if (api == null) {
                Log.warn("NOT_REGISTERED")
                throw IllegalStateException("NOT_REGISTERED")
            }

            WxApiHolder.pendingCallback?.cancel(null)

            val deferred = CompletableDeferred<Any?>()
            WxApiHolder.pendingCallback = deferred

            val req = SendMessageToWX.Req()
            val msg = WXMediaMessage()
            // The same text is used both as the message description and as the text object's
            // content.
            msg.description = text
            msg.mediaObject = WXTextObject().apply {
                this.text = text
            }
            req.message = msg
            req.scene = scene
            req.transaction = System.currentTimeMillis().toString()

            if (api.sendReq(req)) {
                deferred.await()
            } else {
                WxApiHolder.pendingCallback = null
                Log.warn("SEND_FAIL: sendReq returned false")
                throw IllegalStateException("SEND_FAIL")
            }
        }

        AsyncFunction("shareImage") Coroutine { params: Map<String, Any?>, scene: Int ->
            sendMessage(this@WechatModule, scene) {
                val msg = WXMediaMessage()
                val image = WXImageObject()
                // A missing or non-string path leaves imagePath null rather than failing.
                image.imagePath = params["path"] as? String
                msg.mediaObject = image
                msg
            }
        }

        AsyncFunction("shareWebpage") Coroutine { webpageUrl: String, title: String?, description: String?, extra: Map<String, Any?>?, scene: Int ->
            sendMessage(this@WechatModule, scene) {
                val msg = WXMediaMessage()
                val webpage = WXWebpageObject().apply {
                    this.webpageUrl = webpageUrl
                }
                msg.mediaObject = webpage
                msg.title = title
                msg.description = description
                // mediaTagName is optional and is read only from the extra map. A null map or a
                // non-string value gives null.
                msg.mediaTagName = extra?.get("mediaTagName") as? String
                msg
            }
        }

        AsyncFunction("shareMiniProgram") Coroutine { args: Map<String, Any?> ->
            sendMessage(this@WechatModule, SendMessageToWX.Req.WXSceneSession) {
                val msg = WXMediaMessage()
                val miniProgram = WXMiniProgramObject().apply {
                    this.userName = args["userName"] as String
                    this.path = args["path"] as String
                    this.withShareTicket = args["withShareTicket"] as Boolean
                    this.miniprogramType =
                        (args["miniProgramType"] as? Number)?.toInt() ?: WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    this.webpageUrl = args["webpageUrl"] as String
                }
                msg.mediaObject = miniProgram
                msg.title = args["title"] as String
                msg.description = args["description"] as String
                msg.thumbData = bytesOf(args["thumbData"] as List<*>)
                msg.mediaTagName = args["mediaTagName"] as String
                msg
            }
        }

        // This is a fire-and-forget request. It neither cancels nor sets the pending slot, and it
        // resolves as soon as sendReq accepts the request.
        AsyncFunction("launchMiniProgram") { userName: String, path: String?, miniProgramType: Int ->
            val api = WxApiHolder.api
            if (api == null) {
                Log.warn("NOT_REGISTERED")
                throw IllegalStateException("NOT_REGISTERED")
            }

            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName
                this.path = path
                this.miniprogramType = miniProgramType
            }

            if (!api.sendReq(req)) {
                Log.warn("SEND_FAIL: sendReq returned false")
                throw IllegalStateException("SEND_FAIL")
            }
        }

        AsyncFunction("shareVideo") Coroutine { videoUrl: String?, videoLowBandUrl: String?, title: String?, description: String?, extra: Map<String, Any?>?, scene: Int ->
            sendMessage(this@WechatModule, scene) {
                val msg = WXMediaMessage()
                val video = WXVideoObject().apply {
                    this.videoUrl = videoUrl
                    this.videoLowBandUrl = videoLowBandUrl
                }
                msg.mediaObject = video
                msg.title = title
                msg.description = description
                msg.mediaTagName = extra?.get("mediaTagName") as? String
                msg
            }
        }

        AsyncFunction("shareMusicVideo") Coroutine { args: Map<String, Any?> ->
            val scene = (args["scene"] as? Number)?.toInt() ?: SendMessageToWX.Req.WXSceneSession
            sendMessage(this@WechatModule, scene) {
                // The thumbnail is optional here: a missing or non-list thumbData passes null to
                // the factory instead of throwing.
                WeChatMusicVideoFactory(args, (args["thumbData"] as? List<*>)?.let { bytesOf(it) }).invoke()
            }
        }

        AsyncFunction("shareFile") Coroutine { file: Map<String, Any?>, title: String, description: String, thumbUrl: String?, extra: Map<String, Any?>?, scene: Int ->
            sendMessage(this@WechatModule, scene) {
                val msg = WXMediaMessage()
                val fileObj = WXFileObject().apply {
                    // A missing or non-string filePath leaves the file object's path null.
                    this.filePath = file["filePath"] as? String
                }
                msg.mediaObject = fileObj
                msg.title = title
                msg.description = description
                msg.mediaTagName = extra?.get("mediaTagName") as? String
                msg
            }
        }
    }
}
