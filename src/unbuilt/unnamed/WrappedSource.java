/*
 * Data source with two forms, chosen by kind. Kind 1 reads from an InputStream under a Deadline.
 * Kind 0 wraps another WrappedSource inside a watchdog timeout, so each read and close runs
 * between enter and exit. read, timeout, close and toString each switch on kind and cast primary
 * and secondary back to the types the matching constructor stored. Checked exceptions escape
 * unwrapped through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class WrappedSource implements DataSource {
    /**
     * 0 wraps another source and 1 reads a stream; the constructors set no other value.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public WrappedSource(InputStream input, Deadline deadline) {
        kind = 1;
        this.primary = input;
        this.secondary = deadline;
    }

    public WrappedSource(WatchdogTimeout timeout, WrappedSource delegate) {
        kind = 0;
        this.primary = timeout;
        this.secondary = delegate;
    }

    @Override
    public final long read(SegmentedBuffer sink, long byteCount) {
        try {
            switch (kind) {
                case 0: {
                    WatchdogTimeout s = (WatchdogTimeout) primary;
                    WrappedSource source = (WrappedSource) secondary;
                    // Enter comes before the delegate read and exit after it, so the watchdog
                    // spans the read.
                    s.enter();
                    long length;
                    try {
                        try {
                            // lets the compiler accept the IOException handler below
                            if (false) {
                                throw (IOException) null;
                            }
                            length = source.read(sink, byteCount);
                        } catch (IOException e) {
                            // If exit reports that the timeout fired, the I/O failure is wrapped
                            // in a timeout exception; otherwise it is rethrown as it is.
                            throw s.exit() ? s.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        s.exit();
                        throw e;
                    }
                    // Even a successful read fails with a timeout exception when exit reports that
                    // the timeout fired.
                    if (s.exit()) {
                        throw s.newTimeoutException(null);
                    }
                    return length;
                }
                default:
                    try {
                        ((Deadline) secondary).throwIfReached();
                        BufferSegment tail = sink.writableSegment(1);
                        // The copy is capped by both the requested count and the room left below
                        // 8192. With limit 8000 and byteCount 500, at most 192 bytes are read.
                        int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                        int read = ((InputStream) primary).read(tail.data, tail.limit, maxToCopy);
                        long result;
                        // At end of stream, a tail segment that received no data is unlinked from
                        // the sink and recycled, and -1 is returned.
                        if (read == -1) {
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentRecycler.recycle(tail);
                            }
                            result = -1L;
                        } else {
                            // Bytes land directly in the tail, so its limit and the sink's size
                            // both grow by the count read.
                            tail.limit += read;
                            long size = sink.size;
                            result = read;
                            sink.size = size + result;
                        }
                        return result;
                    } catch (AssertionError e) {
                        Logger logger = IoLogging.logger;
                        if (e.getCause() != null) {
                            String message = e.getMessage();
                            if (message != null ? TextSearch.contains(message, "getsockname failed", false) : false) {
                                throw new IOException(e);
                            }
                        }
                        throw e;
                    }
            }
        } catch (Throwable t) {
            // Rethrows whatever was caught unchanged, including checked exceptions, without
            // declaring them.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Deadline timeout() {
        // The wrapper returns its watchdog and the stream form returns its deadline.
        switch (kind) {
            case 0:
                return (WatchdogTimeout) primary;
            default:
                return (Deadline) secondary;
        }
    }

    @Override
    public final void close() {
        try {
            switch (kind) {
                case 0: {
                    WatchdogTimeout s = (WatchdogTimeout) primary;
                    WrappedSource source = (WrappedSource) secondary;
                    // Closing the delegate is bracketed by enter and exit just like a read, with
                    // the same conversion to a timeout exception.
                    s.enter();
                    try {
                        try {
                            // lets the compiler accept the IOException handler below
                            if (false) {
                                throw (IOException) null;
                            }
                            source.close();
                        } catch (IOException e) {
                            throw s.exit() ? s.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        s.exit();
                        throw e;
                    }
                    if (s.exit()) {
                        throw s.newTimeoutException(null);
                    }
                    return;
                }
                // The stream form closes its InputStream directly, with no deadline check.
                default:
                    ((InputStream) primary).close();
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        // The text shows the form, and a wrapper nests its delegate's text, for example
        // AsyncTimeout.source(source(...)).
        switch (kind) {
            case 0:
                return "AsyncTimeout.source(" + (WrappedSource) secondary + ")";
            default:
                return "source(" + (InputStream) primary + ")";
        }
    }

    /**
     * Generic erasure makes the cast to T unchecked, so any Throwable is thrown without being
     * wrapped. The RuntimeException return type only lets callers write throw sneakyThrow(t); the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
