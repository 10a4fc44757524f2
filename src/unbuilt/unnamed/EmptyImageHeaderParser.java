/*
 * Image header reader that recognises no image type or marker and reads only the orientation,
 * through an OrientationReader over a stream.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class EmptyImageHeaderParser implements ImageHeaderReader {
    @Override
    public final boolean hasMarker(ByteBuffer buf, BufferPool byteArrayPool) {
        return false;
    }

    @Override
    public final ImageHeaderParser$ImageType getType(ByteBuffer buf) {
        // Every type query answers UNKNOWN, whether given a buffer or a stream.
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer buf, BufferPool byteArrayPool) {
        AtomicReference atomicReference = ByteBufferStreams.bufferRef;
        // Wraps the buffer as a stream so both overloads share the same orientation logic.
        return getOrientation(new ByteBufferInputStream(buf), byteArrayPool);
    }

    @Override
    public final boolean hasMarker(InputStream is, BufferPool byteArrayPool) {
        return false;
    }

    @Override
    public final int getOrientation(InputStream is, BufferPool byteArrayPool) {
        int orientation = new OrientationReader(is).readOrientation();
        // A reading of 0 is reported as -1; any other value passes through unchanged.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final ImageHeaderParser$ImageType getType(InputStream is) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
