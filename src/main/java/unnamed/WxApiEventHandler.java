/*
 * Receives requests and responses from the messaging SDK and forwards them to the app's module as
 * events, sharing state through WxApiHolder. A show-message request sets the fromWxShowMessage
 * flag and becomes an onLaunchFromWX event, or is parked in WxApiHolder.pendingLaunchEvent while
 * no module is registered. Auth and share responses send an event when a module exists, and they
 * also complete and then clear the single shared pending callback. Mini-program responses only
 * produce an event. Other request and response types are ignored.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import expo.modules.kotlin.modules.Module;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CompletableDeferred;

public final class WxApiEventHandler implements IWXAPIEventHandler {
    /**
     * Single shared handler; all of its state lives in static fields.
     */
    public static final WxApiEventHandler INSTANCE = new WxApiEventHandler();

    /**
     * Volatile so other threads see the latest value. It is reset on every request and is true
     * only when the most recent request was a show-message request.
     */
    public volatile static boolean fromWxShowMessage;

    @Override
    public final void onReq(BaseReq baseReq) {
        fromWxShowMessage = false;
        if (!(baseReq instanceof ShowMessageFromWX.Req)) {
            return;
        }
        fromWxShowMessage = true;
        ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
        WXMediaMessage message = req.message;
        // A missing message, or a media object of another type, still sends the event but with
        // null entries in the map.
        WXMediaMessage.IMediaObject mediaObject = message == null ? null : message.mediaObject;
        WXMusicVideoObject musicVideo = mediaObject instanceof WXMusicVideoObject ? (WXMusicVideoObject) mediaObject : null;
        Map allFields = MapsKt.mapOf(new Pair[]{
                new Pair("messageExt", message == null ? null : message.messageExt),
                new Pair("identification", musicVideo == null ? null : musicVideo.identification),
                new Pair("lang", req.lang),
                new Pair("country", req.country)});

        Module module = WxApiHolder.module;

        if (module != null) {
            module.sendEvent("onLaunchFromWX", allFields);
        } else {
            // Only one pending launch event is kept, so a second request that arrives before a
            // module registers replaces the first.
            WxApiHolder.pendingLaunchEvent = allFields;
        }
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            Map allFields = MapsKt.mapOf(new Pair[]{
                    new Pair("errCode", baseResp.errCode),
                    new Pair("errStr", baseResp.errStr),
                    new Pair("code", ((SendAuth.Resp) baseResp).code),
                    new Pair("state", ((SendAuth.Resp) baseResp).state),
                    new Pair("lang", ((SendAuth.Resp) baseResp).lang),
                    new Pair("country", ((SendAuth.Resp) baseResp).country)});

            Module module = WxApiHolder.module;

            if (module != null) {
                module.sendEvent("onAuthResp", allFields);
            }

            // The waiting request completes at most once per response.
            CompletableDeferred pending = WxApiHolder.pendingCallback;
            if (pending != null) {
                pending.complete(allFields);
            }
            // Cleared even when nothing was pending, so the next auth or share request must
            // install a fresh callback.
            WxApiHolder.pendingCallback = null;

            return;
        }

        // Mini-program results are dropped when no module is registered; they are never buffered
        // and never complete the pending callback.
        if (baseResp instanceof WXLaunchMiniProgram.Resp) {
            Module module = WxApiHolder.module;
            if (module != null) {
                Map allFields = MapsKt.mapOf(new Pair[]{
                        new Pair("errCode", baseResp.errCode),
                        new Pair("errStr", baseResp.errStr),
                        new Pair("extMsg", ((WXLaunchMiniProgram.Resp) baseResp).extMsg)});
                module.sendEvent("onLaunchMiniProgramResp", allFields);
            }
            return;
        }

        // Same pattern as auth: event if a module exists, then the waiting request completes once
        // and is cleared.
        if (baseResp instanceof SendMessageToWX.Resp) {
            // Auth and share share one pending callback, so whichever response arrives first
            // completes it with its own map.
            Map allFields = MapsKt.mapOf(new Pair[]{
                    new Pair("errCode", baseResp.errCode),
                    new Pair("errStr", baseResp.errStr),
                    new Pair("type", ((SendMessageToWX.Resp) baseResp).getType())});

            Module module = WxApiHolder.module;
            if (module != null) {
                module.sendEvent("onShareResp", allFields);
            }

            CompletableDeferred pending = WxApiHolder.pendingCallback;
            if (pending != null) {
                pending.complete(allFields);
            }
            WxApiHolder.pendingCallback = null;
        }
    }
}
