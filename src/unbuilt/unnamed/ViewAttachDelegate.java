/*
 * Ties a tracking node to the value holder for its view. On attach it looks up the holder for the
 * node's view, attaches the view, adopts the holder's value as the tracked value and remembers the
 * holder. On detach it lowers that holder's attach count. When the count reaches zero, it clears
 * the view's callback and listener and removes the holder's attach listener.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachDelegate extends TrackingNode {
    public HolderSelector viewHolder;
    public ViewValueHolder attachment;

    public ViewAttachDelegate(NodeMetadata metadata) {
        super(metadata);
    }

    @Override
    public final void onAttach() {
        View nativeView = LayoutInvalidator.requireView(this);
        WeakHashMap holders = ViewValueHolder.holders;
        ViewValueHolder vh = ViewValueHolders.forView(nativeView);
        vh.attach(nativeView);
        // Throws NullPointerException if viewHolder was never set.
        viewHolder.getClass();
        TrackedValue behavior = vh.value;
        // Invalidation runs only when the value actually changes, so attaching to a holder with
        // the same value does no extra work.
        if (!Equality.areEqual(behavior, trackedValue)) {
            trackedValue = behavior;
            invalidateTrackedValue();
        }
        attachment = vh;
        super.onAttach();
    }

    @Override
    public final void onDetach() {
        final View nativeView = LayoutInvalidator.requireView(this);
        ViewValueHolder vh = attachment;
        WeakHashMap registry;
        if (vh != null) {
            vh.attachCount--;
            if (vh.attachCount == 0) {
                registry = ViewListeners.registry;
                ViewCallbacks.setCallback(nativeView, null);
                ViewListeners.setListener(nativeView, null);
                nativeView.removeOnAttachStateChangeListener(vh.attachListener);
            }
        }
        super.onDetach();
    }
}
