/*
 * Describes media as one window containing one period, accepting only index 0 and identifying its
 * period by the shared PERIOD_ID object. getPeriod and getWindow fill caller-supplied objects from
 * the stored times and flags, and getWindow can project the window position forward for dynamic
 * content. The shorter constructors delegate to the full one with unset window times and take the
 * live configuration from the media entry only when asked.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class SinglePeriodTimeline extends TimelineBase {
    /**
     * Identity is what matters: getIndexOfPeriod compares with ==, so only this exact object maps
     * to period 0.
     */
    public static final Object PERIOD_ID = new Object();

    public final long defaultPositionUs;
    public final long durationUs;
    public final boolean isDynamic;
    public final boolean isLive;
    public final boolean isSeekable;
    public final LiveConfig liveConfiguration;
    public final MediaEntry mediaItem;
    public final long positionInFirstPeriodUs;
    public final Object tag;
    public final long windowDurationTimeMs;
    public final long windowPositionInFirstPeriodUs;
    public final long windowStartTimeMs;

    static {
        ClippingBuilder clippingBuilder = new ClippingBuilder();
        DrmBuilder drmBuilder = new DrmBuilder();
        List list = Collections.EMPTY_LIST;
        CompactList emptyList = CompactList.EMPTY;
        LiveConfigBuilder liveConfigBuilder = new LiveConfigBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri uri = Uri.EMPTY;
        // The condition holds when the DRM builder has no URI or does have a UUID.
        Checks.checkState((Uri) drmBuilder.uri == null || (UUID) drmBuilder.uuid != null);
        if (uri != null) {
            DrmInfo drmInfo = (UUID) drmBuilder.uuid != null ? new DrmInfo(drmBuilder) : null;
            new SourceInfo(uri, null, drmInfo, null, list, null, emptyList, -9223372036854775807L);
        }
        Object emptyEntry = MediaEntry.EMPTY;
        new ClippingInfo(clippingBuilder);
        new LiveConfig(liveConfigBuilder);
        MetadataInfo metadata = MetadataInfo.EMPTY;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Compares by identity, so any other uid, including null, gives -1.
        return PERIOD_ID == uid ? 0 : -1;
    }

    @Override
    public final PeriodInfo getPeriod(int index, PeriodInfo period, boolean setIds) {
        // The index is checked against a count of 1.
        Checks.checkIndex(index, 1);
        // Without setIds the period uid is null.
        Object uid = setIds ? PERIOD_ID : null;
        // Stored as a negative offset; a durationUs of 5,000,000 gives -5,000,000.
        long positionInWindow = -this.durationUs;
        period.getClass();
        period.set(null, uid, 0, this.positionInFirstPeriodUs, positionInWindow, AdPlaybackInfo.NONE, false);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        Checks.checkIndex(index, 1);
        return PERIOD_ID;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    public SinglePeriodTimeline(long windowStartTimeMs, long windowDurationTimeMs, long positionInFirstPeriodUs, long defaultPositionUs, long durationUs, long windowPositionInFirstPeriodUs, boolean isSeekable, boolean isDynamic, boolean isLive, Object tag, MediaEntry mediaItem, LiveConfig liveConfiguration) {
        this.windowStartTimeMs = windowStartTimeMs;
        this.windowDurationTimeMs = windowDurationTimeMs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.windowPositionInFirstPeriodUs = windowPositionInFirstPeriodUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.tag = tag;
        // getClass makes a null mediaItem throw NullPointerException here.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public final WindowInfo getWindow(int index, WindowInfo window, long projectionUs) {
        Checks.checkIndex(index, 1);
        Object uid = WindowInfo.SINGLE_UID;
        // Starts from the stored window position; only dynamic, non-live windows with a nonzero
        // projection change it.
        long position = this.windowPositionInFirstPeriodUs;
        // Projects the position forward for dynamic content, unset when it passes the end.
        if (this.isDynamic && !this.isLive && projectionUs != 0) {
            // For example a default of 10,000,000, a stored position of 4,000,000 and a projection
            // of 7,000,000 give 11,000,000, which is past the limit, so the position becomes
            // unset.
            long limit = this.defaultPositionUs;
            if (limit != -9223372036854775807L) {
                position += projectionUs;
                if (position > limit) {
                    position = -9223372036854775807L;
                }
            } else {
                // With no default position there is nothing to project against, so the position is
                // unset.
                position = -9223372036854775807L;
            }
        }
        long firstPeriodPosition = this.durationUs;
        // The third time argument is always the unset sentinel.
        window.set(uid, this.mediaItem, this.tag, this.windowStartTimeMs, this.windowDurationTimeMs, -9223372036854775807L, this.isSeekable, this.isDynamic, this.liveConfiguration, position, this.defaultPositionUs, 0, 0, firstPeriodPosition);
        return window;
    }

    public SinglePeriodTimeline(long duration, boolean isSeekable, boolean useLiveConfiguration, MediaEntry mediaItem) {
        // Delegates with isDynamic false and no tag; duration fills both of the first two long
        // arguments and the other two are 0.
        this(duration, duration, 0, 0, isSeekable, false, useLiveConfiguration, (Object) null, mediaItem);
    }

    public SinglePeriodTimeline(long positionInFirstPeriodUs, long defaultPositionUs, long durationUs, long windowPositionInFirstPeriodUs, boolean isSeekable, boolean isDynamic, boolean useLiveConfiguration, Object tag, MediaEntry mediaItem) {
        // Window start and duration times are unset, isLive is false, and the live configuration
        // comes from mediaItem.liveConfig only when useLiveConfiguration is true, else null.
        this(-9223372036854775807L, -9223372036854775807L, positionInFirstPeriodUs, defaultPositionUs, durationUs, windowPositionInFirstPeriodUs, isSeekable, isDynamic, false, tag, mediaItem, useLiveConfiguration ? mediaItem.liveConfig : null);
    }
}
