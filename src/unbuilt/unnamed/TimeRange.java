/*
 * Time span with a start, an end and a final flag; merge joins two spans into a new one.
 */
package unnamed;

public final class TimeRange {
    public final long end;
    public final long start;
    public final boolean isFinal;

    public TimeRange(long start, long end, boolean isFinal) {
        this.start = start;
        this.end = end;
        this.isFinal = isFinal;
    }

    public final TimeRange merge(TimeRange timeRange) {
        // The end takes the later value and the flag is set if either range is final.
        return new TimeRange(Offsets.combine(this.start, timeRange.start), Math.max(this.end, timeRange.end), this.isFinal || timeRange.isFinal);
    }
}
