/*
 * Strips metadata blocks that sit between fixed-size payload chunks of the upstream stream. After
 * every chunkSize payload bytes come one length byte and that many 16-byte units. Payload bytes go
 * to the caller through read, while non-empty metadata goes to the MetadataSink's SampleSink as
 * one sample. open and close throw UnsupportedOperationException, while the URI, headers and
 * observers pass through to upstream.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ChunkedDataSource implements StreamSource {
    public final int chunkSize;
    /**
     * Counts the payload bytes left before the next length byte; it starts at chunkSize, so the
     * stream opens with payload.
     */
    public int bytesRemaining;
    public final byte[] singleByte;
    public final MetadataSink trackOutput;
    public final StreamSource upstream;

    public ChunkedDataSource(StreamSource upstream, int chunkSize, MetadataSink trackOutput) {
        Checks.checkArgument(chunkSize > 0);
        this.upstream = upstream;
        this.chunkSize = chunkSize;
        this.trackOutput = trackOutput;
        this.singleByte = new byte[1];
        this.bytesRemaining = chunkSize;
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long open(DataRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        int remaining = this.bytesRemaining;
        ByteReader source = this.upstream;
        if (remaining == 0) {
            byte[] lengthByte = this.singleByte;
            if (source.read(lengthByte, 0, 1) == -1) {
                return -1;
            }
            // the metadata length is given in units of 16 bytes
            int metadataLength = (lengthByte[0] & 255) << 4;
            // Masking keeps the byte unsigned: 0x02 gives 32 bytes, 0xFF gives 4080, and 0 means
            // the gap is empty.
            if (metadataLength != 0) {
                byte[] metadata = new byte[metadataLength];
                int position = 0;
                int bytesRead;
                // Upstream may return short reads, so this loops until the block is full. Reaching
                // end of stream returns -1 with bytesRemaining still 0.
                for (int toRead = metadataLength; toRead > 0; toRead -= bytesRead) {
                    bytesRead = source.read(metadata, position, toRead);
                    if (bytesRead == -1) {
                        return -1;
                    }
                    position += bytesRead;
                }
                // drop trailing zero padding
                while (metadataLength > 0 && metadata[metadataLength - 1] == 0) {
                    metadataLength--;
                }
                if (metadataLength > 0) {
                    ReadableBytes bytes = new ReadableBytes(metadata, metadataLength);
                    MetadataSink trackOutput = this.trackOutput;
                    // The first sample is stamped at startTimeUs, and later ones at the larger of
                    // the period's largest queued time and startTimeUs.
                    long timeUs = !trackOutput.seenMetadata
                            ? trackOutput.startTimeUs
                            : Math.max(trackOutput.period.largestQueuedTimeUs(true), trackOutput.startTimeUs);
                    int size = bytes.bytesLeft();
                    SampleSink output = trackOutput.output;
                    output.getClass();
                    output.sampleData(size, bytes);
                    output.sampleMetadata(timeUs, 1, size, 0, null);
                    trackOutput.seenMetadata = true;
                }
            }
            // Reset after every gap, including empty or all-zero metadata.
            this.bytesRemaining = this.chunkSize;
        }
        return endPresent(buffer, offset, length);
    }

    @Override
    public final void addTransferObserver(TransferObserver observer) {
        observer.getClass();
        this.upstream.addTransferObserver(observer);
    }

    /**
     * Caps each read at the bytes left in the chunk, so a payload read never consumes the next
     * length byte. With 10 remaining and a length of 4096, at most 10 bytes are read.
     */
    private int endPresent(byte[] buffer, int offset, int length) {
        int remaining = this.bytesRemaining;
        int bytesRead = this.upstream.read(buffer, offset, Math.min(remaining, length));
        if (bytesRead != -1) {
            this.bytesRemaining -= bytesRead;
        }
        return bytesRead;
    }
}
