/*
 * Runs one of many small actions against a single target object, chosen by switchField when invoke
 * is called; each case casts target to the type it needs. Cases 0 to 28 are numbered, and the
 * default handles every other value. Action-only cases return Unit.INSTANCE. The rest return a
 * computed value such as a wrapper, an iterator, a size, a restored Bundle or a window size.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.modules.appearance.AppearanceModule;

import expo.modules.audio.AudioPlayer;
import expo.modules.audio.AudioPlaylist;
import expo.modules.kotlin.ExpoBridgeModule;
import expo.modules.kotlin.views.ExpoComposeView;

import java.util.Date;

import kotlin.Unit;

public final class DispatchThunk implements BrushValue {
    public final Object target;
    /**
     * Selects the branch in invoke; target must match the type cast in that branch, or a
     * ClassCastException follows.
     */
    public final int switchField;

    public DispatchThunk(int switchField, Object target) {
        this.switchField = switchField;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Stays null unless case 20 finds an Activity, InputMethodService or Application behind
        // the view.
        Context context = null;
        Object target = this.target;
        switch (this.switchField) {
            case 0: {
                // Case 0 boxes the source's packed long in a new PackedValue.
                long packed = ((PackedValueSource) target).packedValue();
                return new PackedValue(packed);
            }
            case 1:
                ScopeCancellation.cancel(((ScopedState) target).scope, null);
                return Unit.INSTANCE;
            case 2:
                StateActions.handle((ActionState) target);
                return Unit.INSTANCE;
            case 3:
                return ((LookaheadItem) target).parentForLookahead();
            case 4:
                return Unit.INSTANCE;
            case 5: {
                ArgumentDefinition definition = (ArgumentDefinition) target;
                ValueResolver resolver = definition.resolver;
                ResolveKey key = definition.key;
                ResolvedValue resolved;
                // Case 5 asks the definition's own resolver first. It falls back to
                // ValueResolver.DEFAULT when that resolver is null or returns null.
                if (resolver != null) {
                    resolved = resolver.resolve(key);
                    if (resolved != null) {
                        return resolved;
                    }
                }
                resolved = ValueResolver.DEFAULT.resolve(key);
                return resolved;
            }
            case 6:
                return AppearanceModule.b((AppearanceModule) target);
            case 7:
                // Wraps the array target; the cast requires an Object[].
                return new ArrayWrapper((Object[]) target);
            case 8: {
                AudioPlayer player = (AudioPlayer) target;
                String tag = AudioPlayer.A;
                BrushValue callback = player.m;
                // A stored callback takes precedence, and without one the player's controller is
                // set to playing. Case 9 does the same for a playlist.
                if (callback != null) {
                    callback.invoke();
                } else {
                    ((PlaybackControllerImpl) (PlaybackController) player.c).setPlaying(true);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                AudioPlaylist playlist = (AudioPlaylist) target;
                BrushValue callback = playlist.m;
                if (callback != null) {
                    callback.invoke();
                } else {
                    ((PlaybackControllerImpl) (PlaybackController) playlist.c).setPlaying(true);
                }
                return Unit.INSTANCE;
            }
            case 10:
                ((BoxedValue) target).content.getClass();
                throw new ClassCastException();
            case 11:
                return (HeldValue) target;
            case 12:
                return (HeldState) target;
            case 13:
                return (LazyOwnerValue) ((LazyOwner) target).lazyValue.getValue();
            case 14:
                return (LazyContainerValue) ((LazyContainer) target).lazyValue.getValue();
            case 15: {
                ScopedNode node = (LaunchingNode) target;
                // Starts a LaunchBlock holding the node in the node's coroutine scope.
                Launcher.launch(node.coroutineScope(), null, null, new LaunchBlock(3, null, node), 3);
                return Unit.INSTANCE;
            }
            case 16:
                // Case 16 returns a fresh iterator from the Iterable target.
                return ((Iterable) target).iterator();
            case 17: {
                BrushValue action = ((ActionOwner) target).onAction;
                // The action is optional, and true is returned whether or not it ran.
                if (action != null) {
                    action.invoke();
                }
                return Boolean.TRUE;
            }
            case 18:
                ((ReportingActivity) target).reportFullyDrawn();
                return null;
            case 19:
                // Returns the item count boxed as an Integer.
                return ((ItemCollection) target).items.size();
            case 20: {
                WindowSizeHost host = (WindowSizeHost) target;
                // The window is measured only when isEqual reports true. Otherwise the result is a
                // zero pixel size with its dp conversion.
                boolean isEmpty = PackedSizes.isEqual(0L, 0L);
                View view = host.view;
                if (isEmpty) {
                    Context viewContext = view.getContext();
                    ContextWrapper wrapper;
                    // find the activity, input method service or application behind the view's context
                    for (Context current = viewContext; current instanceof ContextWrapper; current = wrapper.getBaseContext()) {
                        if (current instanceof Activity || current instanceof InputMethodService
                                || current instanceof Application) {
                            context = current;
                            break;
                        }
                        wrapper = (ContextWrapper) current;
                        if (wrapper.getBaseContext() == null) {
                            break;
                        }
                    }
                    if (context != null) {
                        WindowMetricsProvider.INSTANCE.getClass();
                        WindowMetricsDecorator decorator = WindowMetricsDefaults.DECORATOR;
                        decorator.getClass();
                        int sdk = Build.VERSION.SDK_INT;
                        // Picks the metrics calculator by platform level: 34 and up, 30 to 33, or
                        // the legacy one below 30.
                        MetricsResult metrics = (sdk >= 34 ? Api34MetricsCalculator.INSTANCE
                                : sdk >= 30 ? Api30MetricsCalculator.INSTANCE
                                : LegacyMetricsCalculator.INSTANCE).computeMetrics(context, decorator.config);
                        int width = metrics.bounds().width();
                        // width in the high 32 bits, height in the low 32 bits
                        long pxSize = 0xffffffffL & metrics.bounds().height() | (long) width << 32;
                        long dpSize = Densities.of(context).toDpSize(SizeMath.toSize(pxSize));
                        return new WindowSizeInfo(pxSize, dpSize);
                    }
                    // With no such context, the size comes from the configuration's dp screen size
                    // converted to pixels.
                    Configuration configuration = viewContext.getResources().getConfiguration();
                    DensityConverter density = Densities.of(viewContext);
                    long dpSize = DpSizes.pack(configuration.screenWidthDp, configuration.screenHeightDp);
                    long pxSize = density.toPxSize(dpSize);
                    // The pixel size holds float bits in each half. Each half is turned into an
                    // int, truncating 1079.6 to 1079, and repacked with width high and height low.
                    int width = (int) Float.intBitsToFloat((int) (pxSize >> 32));
                    long intPxSize = 0xffffffffL & (int) Float.intBitsToFloat((int) (pxSize & 0xffffffffL)) | (long) width << 32;
                    return new WindowSizeInfo(intPxSize, dpSize);
                }
                long dpSize = Densities.of(view.getContext()).toDpSize(SizeMath.toSize(0L));
                return new WindowSizeInfo(0L, dpSize);
            }
            case 21:
                return ((IntSource) target).readInt();
            case 22:
                return new PositionState((PositionSource) target, 0.0f);
            case 23:
                return ((SizedBody) ((RequestWrapper) target).body).contentLength();
            case 24:
                return ((ApplyAction) target).apply();
            case 25: {
                BundleStore store = (BundleStore) target;
                Bundle bundle = new Bundle();
                SharedPreferences preferences = (SharedPreferences) store.preferences;
                // The stored bundle is used only while the saved expire time in milliseconds is
                // later than now. Otherwise an empty Bundle is returned.
                if (preferences.getLong("expire", 0L) > new Date().getTime()) {
                    String encoded = preferences.getString("bundle", null);
                    if (encoded != null) {
                        // Decodes the stored text with default Base64 flags into the raw parcel
                        // bytes.
                        byte[] bytes = Base64.decode(encoded, 0);
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(bytes, 0, bytes.length);
                        // Unmarshalling leaves the position at the end, so it is rewound before
                        // readBundle.
                        parcel.setDataPosition(0);
                        Bundle restored = parcel.readBundle(BundleStore.class.getClassLoader());
                        // The parcel is recycled once the bundle is read and before the null
                        // check.
                        parcel.recycle();
                        if (restored != null) {
                            bundle = restored;
                        }
                    }
                }
                // The stored entries are cleared after reading, whether or not a bundle was
                // restored.
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                return bundle;
            }
            case 26:
                ((ClosableResource) target).close();
                return Unit.INSTANCE;
            case 27: {
                PreDrawRegistration registration = (PreDrawRegistration) target;
                ((EditText) registration.editText).getViewTreeObserver().removeOnPreDrawListener((TextPreDrawListener) registration.listener);
                return Unit.INSTANCE;
            }
            case 28:
                return ExpoBridgeModule.a((ExpoBridgeModule) target);
            // Any switchField outside 0 to 28 ends here.
            default:
                return ExpoComposeView.j((ExpoComposeView) target);
        }
    }
}
