package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import expo.modules.kotlin.modules.Module;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import kotlinx.coroutines.CompletableDeferred;

/**
 * The WeChat state that the module, the callback handler and WXEntryActivity share.
 */
public final class WxApiHolder {
    public static volatile IWXAPI api;
    public static volatile String appId;
    public static volatile Module module;
    /** The request waiting for WeChat's answer; the handler completes it with the answer's map. */
    public static volatile CompletableDeferred<? super Map> pendingCallback;
    /** A launch from WeChat that came before there was a module to send it to. */
    public static volatile Map<String, Object> pendingLaunchEvent;

    private WxApiHolder() {
    }

    /** Creates the SDK's API for the app id and registers the app with WeChat. */
    public static boolean initWx(Context context, String appId, String universalLink) {
        // A universal link is iOS's; Android reaches the app through its package.
        IWXAPI created = WXAPIFactory.createWXAPI(context, appId, false);
        api = created;
        return created.registerApp(appId);
    }

    /**
     * Gives the image back within maxBytes: as it is when it fits, else re-encoded as JPEG at
     * falling quality, then at half the size, until it fits. Bytes that are no image, or an image
     * that fits at no size, give null.
     */
    public static byte[] limitSize(byte[] bytes, int maxBytes) {
        if (bytes.length <= maxBytes) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        while (bitmap != null) {
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    return out.toByteArray();
                }
            }
            if (bitmap.getWidth() == 1 && bitmap.getHeight() == 1) {
                break;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
        }
        return null;
    }
}
