package com.peltara.scan.file.zip;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.io.input.BoundedInputStream;

import zip.extra.UnboundedStoredEntryInputStream;

public final class DeflatedEntryStream extends InputStream {
    public final byte[] buffer;
    public final Inflater inflater;
    
    public final ZipFileInputStream zipReader;

    /** The source for reads from this input stream.  Note that this may not be
     * the underlying countingStream if there is a problem reading the content.
     */
    public InputStream source;
    public final LocalFileHeader localHeader;
    public boolean eof = false;
    public boolean initialRead = true;
    public boolean inflating = true;

    public DeflatedEntryStream(ZipFileInputStream zipReader, LocalFileHeader localHeader) {
        this.zipReader = zipReader;
        this.source = zipReader.countingStream;
        // Mark and reset are needed because inflate rewinds the source after over-reading and when
        // falling back to raw bytes.
        if (!source.markSupported()) {
            throw new IllegalArgumentException("DeflatedEntryInputStream requires that the " +
                "underlying zip InputStream support mark and reset methods");
        }
        this.localHeader = localHeader;
          
        // nowrap=true inflates raw deflate data with no zlib header or checksum.
        inflater = new Inflater(true);
        buffer = new byte[512];
    }
    
    @Override
    public int read() {
        // Single-byte reads are not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (eof) {
            return -1;
        }
        if (inflating) {
            return inflate(b, off, len);
        } 
        
        // This is the raw fallback path. It fills up to len bytes and returns -1 only when nothing
        // was read before end of stream.
        int totRead = 0;
        while (totRead < len) {
            final int remaining = len - totRead;
            final int rawRead = source.read(b, off + totRead, remaining);
            if (rawRead < 0) {
                eof = true;
                totRead = (totRead > 0) ? totRead : -1;
                break;
            }
            totRead += rawRead;
        }
        return totRead;
    }

    @Override
    public boolean markSupported() { return false; }
    
    @Override
    public void mark(int readlimit) {}

    @Override
    public void reset() throws IOException {
        throw new IOException(String.format("%s does not support mark/reset",
                this.getClass().getSimpleName()));
    }

    @Override
    public void close() throws IOException {
        // Only the inflater is released; the source stream is not closed here.
        inflater.end();
    }

    private int inflate(byte[] b, int off, int len) throws IOException {
        int totRead = 0,
            res;
        
        ZipFileInputStream wrapper = zipReader;
        LocalFileHeader header = localHeader;

        while (totRead < len) {
            try {
                res = inflater.inflate(b, off + totRead, len - totRead);
                if (res != 0) {
                    totRead += res;
                    continue;
                }
                
                // The source was read in 512-byte chunks, so it may lie past the compressed data.
                // For example, data offset 100 and 700 bytes consumed give dataEnd 800. The stream
                // is reset to the last chunk's mark, then skipped forward by dataEnd minus the
                // counting stream's byteCount.
                if (inflater.finished() || inflater.needsDictionary()) {
                    eof = true;
                    // Reset source back to the next data after the compressed data
                    long dataEnd = header.getDataOffset() + inflater.getBytesRead();
                    source.reset();
                    source.skip(dataEnd - wrapper.countingStream.position);
                    return (totRead > 0) ? totRead : -1;
                }
                if (inflater.needsInput()) {
                    // The mark limit equals the buffer size, so a later reset returns to this
                    // chunk's start.
                    source.mark(512);
                    int read = source.read(buffer, 0, 512);
                                    
                    // If the first read from the inflater succeeds, it is almost certain the
                    // data is compressed and not truncated.
                    if (initialRead && inflater.getBytesRead() > 0) {
                        initialRead = false;
                    }
                    
                    // End of input mid-stream is raised as EOFException so the catch below treats
                    // it like corrupt data.
                    if (read < 0) {
                        final String message = String.format("Truncated deflated entry");
                        throw new EOFException(message);
                    } else {
                        inflater.setInput(buffer, 0, read);
                    }
                }
            } catch (DataFormatException | EOFException e) {
                if (!initialRead) {
                    // This isn't the first read from the inflater and we failed.  The data is
                    // compressed, but is damaged so we'll throw an exception.
                    final String message = String.format("Truncated zip entry: %s", header.toString());
                    final ZipAnomalyDetected anomaly = new ZipAnomalyDetected(
                            ZipAnomalyDetected.AnomalyType.TRUNCATED_ZIP_ENTRY, message, 0x04034b50, header.timestamp);
                    
                    // The anomaly is recorded with the zip reader as well as thrown.
                    wrapper.recordAnomaly(anomaly);
                    throw anomaly;
                }
                // The first use of the inflater failed, indicating that either the data is stored
                // (rather than compressed) or that it is compressed but has been entirely 
                // truncated; in these cases we wrap the downstream countingStream in another  
                // InputStream.
                initialRead = false;
                inflating = false;
                // This rewinds to the mark taken before the first buffer fill, so the raw bytes
                // are re-read from there.
                source.reset();
                // The raw stream is bounded by the declared compressed size when the zip reader
                // finds it plausible. Otherwise reading is left to an unbounded stored-entry
                // reader.
                if (wrapper.isSizePlausible(header)) {
                    source = new BoundedInputStream(source, header.getCompressedSize());
                } else {
                    source = new UnboundedStoredEntryInputStream(wrapper);
                }
                                                
                // Read directly from the source stream, starting again at the caller's offset.
                int rawTotal = 0;
                int rawRead;
                while (rawTotal < len) {
                    final int remaining = len - rawTotal;
                    rawRead = source.read(b, off + rawTotal, remaining);
                    if (rawRead < 0) {
                        eof = true;
                        break;
                    }
                    rawTotal += rawRead;
                }
                return (rawTotal > 0) ? rawTotal : -1;
            }
        }
         
        return totRead;
    }
}
