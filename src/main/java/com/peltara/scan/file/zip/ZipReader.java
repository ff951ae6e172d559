/*
 * Reads a zip archive from a random-access file, tolerating and recording irregularities rather
 * than failing on them. readCentralDirectory first scans forward for the first local file header
 * signature to measure any leading bytes, then scans backward for the end-of-central-directory
 * record and buffers the central directory region. nextEntry then parses central headers one after
 * another from that buffer, and each ZipEntry's openStream seeks to its local header and returns a
 * stored or inflating stream. Every irregularity found along the way is appended to one shared
 * anomaly list. All reads share the single file pointer, so entries must be used one at a time.
 */
package com.peltara.scan.file.zip;

import app.archive.ByteUtils;
import app.archive.PatternMatcher;
import app.archive.StreamUtils;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import zip.extra.DelegatingInputStream;
import zip.extra.ExtendedTimestampField;
import zip.extra.ExtraField;
import zip.extra.ExtraFieldIterator;
import zip.extra.ExtraFieldSource;
import zip.extra.SegmentInputStream;
import zip.extra.ZipEntryExtra;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A simple zip file reader.
 */
public final class ZipReader implements Closeable, ExtraFieldSource {

    public static final Logger log = LoggerFactory.getLogger(ZipReader.class);

    public final RandomAccessFile file;
    /**
     * Anomalies from every stage accumulate here for the reader's lifetime, in detection order;
     * the list is never cleared.
     */
    public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<>();
    /**
     * Null until readCentralDirectory succeeds; nextEntry uses this to read the directory lazily
     * on its first call.
     */
    public EndOfCentralDirectory centralDirectory;
    /**
     * After the directory is read, this is the absolute file offset of the next central header,
     * with prefixLength already added.
     */
    public long nextEntryOffset;
    /**
     * Count of bytes before the first local file header signature; every archive-relative offset
     * is shifted by this to get a file offset.
     */
    public long prefixLength;
    public long eocdOffset;
    /**
     * Zero-based count of central headers consumed so far; compared with the entry count to detect
     * the end.
     */
    public int entryIndex;
    /**
     * Buffered view over exactly the central directory bytes, from which headers are parsed in
     * sequence.
     */
    public BufferedInputStream entryStream = null;
    /**
     * The single inflater currently in use; it is ended whenever a new one is made, the next entry
     * is requested or the reader closes.
     */
    public Inflater inflater;

    public ZipReader(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    /**
     * Anomalies are exposed as this source's extra fields; the live list is returned, so later
     * anomalies appear in it too.
     */
    @Override
    public ArrayList<ZipAnomalyDetected> getExtraFields() {
        return anomalies;
    }

    public void addAnomaly(ZipAnomalyDetected anomaly) {
        if (log.isDebugEnabled()) {
            log.debug(anomaly.getMessage());
        }
        anomalies.add(anomaly);
    }

    /*
     * Provides an InputStream over a DEFLATE compressed region of the zip.
     */
    public InflaterInputStream openDeflatedStream(final ZipEntry entry) throws IOException {
        // nowrap selects raw DEFLATE with no zlib header or checksum, which is how zip stores
        // compressed data.
        Inflater inf = new Inflater(/*nowrap=*/true);
        // The channel stream reads from the file's current position, so decompression starts
        // wherever the file pointer was left, which openStream sets to the entry's data.
        InputStream inputStream = Channels.newInputStream(file.getChannel());

        // Buffer sized to the reported uncompressed size plus two, capped at 64 KiB.
        long bufSize = Math.min(2 + entry.size, 64 * 1024);
        // A negative result arises only from a negative or overflowing size, for example a size of
        // -10 gives min(-8, 65536) = -8; a fixed 4096-byte buffer is used instead.
        if (bufSize < 0) bufSize = 4096;
        DelegatingInputStream delegator = new DelegatingInputStream();
        delegator.delegate = inputStream;
        InflaterInputStream in = new InflaterInputStream(delegator, inf, (int) bufSize);

        // Ending the previous inflater frees its native memory; any stream still using it can no
        // longer be read.
        if (this.inflater != null) {
            this.inflater.end();
            this.inflater = null;
        }
        this.inflater = inf;
        return in;
    }

    @Override
    public void close() {
        if (this.inflater != null) {
            this.inflater.end();
            this.inflater = null;
        }
        StreamUtils.closeQuietly(file);
    }

    /**
     * Starts at the current file pointer and covers the central header's uncompressed size, so the
     * caller must first position the pointer at the entry's data.
     */
    public SegmentInputStream openStoredStream(ZipEntry entry) throws IOException {
        long size = entry.centralEntry.getUncompressedSize();
        return new SegmentInputStream(file, file.getFilePointer(), size);
    }

    /**
     * This method is NOT thread-safe.
     */
    public ZipEntry nextEntry() throws IOException {
        // A stream from the previous entry becomes unusable here, since its inflater is ended.
        if (this.inflater != null) {
            this.inflater.end();
            this.inflater = null;
        }
        if (centralDirectory == null) {
            readCentralDirectory();
        }

        // Returns null once all entries counted by the end record have been returned; later calls
        // keep returning null.
        if (entryIndex >= centralDirectory.getEntryCount()) {
            return null;
        }

        // Parsing consumes the header bytes from entryStream, so headers must be read strictly in
        // order.
        CentralDirectoryHeader header = new CentralDirectoryHeader(
                entryStream, nextEntryOffset, -1);
        // Advances by the header's fixed and variable parts so the offset points at the following
        // central header.
        nextEntryOffset += header.data.array().length
                + header.localData.array().length;
        entryIndex++;
        return new ZipEntry(header);
    }

    public void readCentralDirectory() throws IOException {
        boolean reachedEof = false;
        byte[] buffer = new byte[512];
        // Each chunk after the first starts 3 bytes early, so a 4-byte signature split across
        // chunk boundaries is still seen whole.
        int overlap = 3;
        int bytesRead = 0;
        file.length();
        List<byte[]> fileSig = Arrays.asList(new byte[] { 0x50, 0x4b, 0x03, 0x04 });
        PatternMatcher matcher = new PatternMatcher(new ArrayList<>(fileSig));

        while (!reachedEof) {
            int pos = 0;
            int len = buffer.length;
            // Fills the whole 512-byte buffer unless end of file comes first, so pos is the number
            // of bytes actually held.
            while (pos < len && !reachedEof) {
                int n = file.read(buffer, pos, len - pos);
                if (n < 0) {
                    reachedEof = true;
                } else {
                    pos += n;
                }
            }
            bytesRead += pos;

            PatternMatcher.PatternMatch match = matcher.search(0, pos, buffer);
            if (match != null) {
                // bytesRead - pos is the file offset of this chunk's first byte; for example, a
                // second chunk at 509 with a match at 12 gives a prefix of 521.
                prefixLength = bytesRead - pos + match.offset;
                // Scan backwards from the end for the EoCD signature, allowing for a
                // comment of up to 64 KiB after the 22-byte record.
                long p = file.length();
                long minPos = p > 65557 ? p - 65557 : 0;
                long step = 22;

                while (true) {
                    // The first probe is at length - 22, the latest place a record with no comment
                    // can start; later probes move one byte back.
                    p -= step;
                    if (p <= minPos) {
                        throw new IOException("No end of central directory signature found.");
                    }
                    file.seek(p);
                    // readInt is big-endian, so the bytes are reversed to compare with the
                    // little-endian end record signature.
                    if (Integer.reverseBytes(file.readInt()) == 0x06054B50) {
                        eocdOffset = p;
                        file.seek(p);
                        centralDirectory = new EndOfCentralDirectory(file);
                        nextEntryOffset = centralDirectory.getCentralDirectoryOffset();
                        if (prefixLength != 0) {
                            addAnomaly(new ZipAnomalyDetected(
                                    ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_BEFORE_ZIP_FILE,
                                    "Found unexpected " + prefixLength + " bytes before the first LFH",
                                    0, 0));
                        }
                        // With no gap, prefix + directory offset + directory size lands exactly on
                        // the end record; for example 10 + 900 + 68 = 978.
                        long gap = eocdOffset - (nextEntryOffset + prefixLength + centralDirectory.getCentralDirectorySize());
                        if (gap != 0) {
                            addAnomaly(new ZipAnomalyDetected(
                                    ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_BETWEEN_ZIP_RECORDS,
                                    "Found unexpected " + gap + " bytes between CD and EoCD",
                                    0,
                                    nextEntryOffset + centralDirectory.getCentralDirectorySize()));
                        }
                        // The unsigned 16-bit comment length at offset 20 gives where the record
                        // should end; for example 978 + 22 + 0 against a 1000-byte file gives 0,
                        // and 5 trailing bytes would give 5.
                        gap = eocdOffset + (22 + (0xffff & centralDirectory.data.getShort(20))) - file.length();
                        if (gap != 0) {
                            addAnomaly(new ZipAnomalyDetected(
                                    ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_AFTER_EOCD_RECORD,
                                    "Found unexpected " + gap + " bytes after EoCD record",
                                    0, eocdOffset + (22 + (0xffff & centralDirectory.data.getShort(20)))));
                        }
                        SegmentInputStream inputStream = new SegmentInputStream(
                                file, prefixLength + centralDirectory.getCentralDirectoryOffset(),
                                centralDirectory.getCentralDirectorySize());
                        // The buffer is the smaller of the directory size and 64 KiB.
                        int bufferSize = Math.min((int) centralDirectory.getCentralDirectorySize(), 64 * 1024);
                        entryStream = new BufferedInputStream(inputStream, bufferSize);
                        entryIndex = 0;
                        // From here on nextEntryOffset is a file offset rather than an archive
                        // offset.
                        nextEntryOffset += prefixLength;
                        return;
                    }
                    // After the minimal record position, step back one byte at a time.
                    step = 1;
                }
            }
            // At end of file the loop stops and the missing-signature error below is thrown.
            if (!reachedEof) {
                bytesRead -= overlap;
                file.seek(bytesRead);
            }
        }
        throw new IOException("No local file header signature found.");
    }

    public final class ZipEntry {
        public Date lastModified = null;
        public final CentralDirectoryHeader centralEntry;
        public final String name;
        public final long size;
        public final long dosDateTime;

        /**
         * Reads name, size, timestamp and extra fields from the central header; the local header
         * is not read until openStream.
         */
        public ZipEntry(CentralDirectoryHeader centralEntry) {
            this.centralEntry = centralEntry;
            this.name = centralEntry.getName();
            this.size = centralEntry.getUncompressedSize();
            // The raw eight bytes at offset 12 of the header buffer are kept for the DOS time
            // conversion in toString.
            this.dosDateTime = centralEntry.data.getLong(12);
            // The extra fields follow the name in the header's variable-length part.
            ByteBuffer extra = ByteUtils.sliceBuffer(
                    centralEntry.localData,
                    centralEntry.getNameLength(),
                    centralEntry.getExtraLength());
            Iterator it;
            // An extra block longer than the 16-bit length limit is ignored, leaving lastModified
            // null.
            if (extra.remaining() > 0xffff) {
                it = Collections.emptyIterator();
            } else {
                ExtraFieldIterator fields = new ExtraFieldIterator();
                fields.position = 0;
                fields.buffer = extra;
                it = fields;
            }
            // When several extended timestamp fields carry a modify time, the last one wins.
            while (it.hasNext()) {
                ExtraField f = (ExtraField) it.next();
                if (f instanceof ExtendedTimestampField) {
                    Date lm = ((ExtendedTimestampField)f).modifyTime;
                    if (lm != null) {
                        lastModified = lm;
                    }
                }
            }
        }

        public InputStream openStream() throws IOException {
            // Read the LFH to locate the start of the data.
            file.seek(centralEntry.getLocalHeaderOffset() + prefixLength);
            // Reading the local header leaves the file pointer at the entry's data, where the
            // stored and deflated streams begin.
            LocalFileHeader h = new LocalFileHeader(file);
            // The data starts this many bytes after the local header offset; it is kept so the
            // pointer can be restored if a trial decompression moves it.
            int dataOffset = h.data.limit() + h.localData.limit();

            // Check the headers for inconsistencies.
            if (centralEntry.getCompressionMethod() != h.getCompressionMethod()) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.MISMATCHED_COMPRESSION_FLAG,
                        "Compression C:" + (int) centralEntry.getCompressionMethod() + " L:" + (int) h.getCompressionMethod(),
                        0x04034B50, file.getFilePointer()));
            }

            // Bit 0 of the general purpose flags marks encryption; it sits at offset 8 in the
            // central header and offset 6 in the local header.
            if (((centralEntry.data.getShort(8) & 0x1) != 0) != ((h.data.getShort(6) & 0x1) != 0)) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.MISMATCHED_ENCRYPTION_FLAG,
                        "Encrypted C:" + ((centralEntry.data.getShort(8) & 0x1) != 0) + " L:" + ((h.data.getShort(6) & 0x1) != 0),
                        0x04034B50, file.getFilePointer()));
            }

            // Encrypted entries are still opened; their bytes are returned as they are, without
            // decryption.
            if ((centralEntry.data.getShort(8) & 0x1) != 0) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.HAS_ENCRYPTED_ENTRY,
                        0x04034B50, file.getFilePointer()));
            }

            // A stored entry must have equal compressed and uncompressed sizes; each header is
            // checked on its own, so both can be reported.
            if (centralEntry.getCompressionMethod() == 0 &&
                    centralEntry.getCompressedSize() != centralEntry.getUncompressedSize()) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.MISMATCHED_SIZES,
                        "Compressed: " + centralEntry.getCompressedSize() + " Uncompressed: " + centralEntry.getUncompressedSize(),
                        0x02014B50, file.getFilePointer()));
            }
            if (centralEntry.getCompressionMethod() == 0 &&
                    h.getCompressedSize() != h.getUncompressedSize()) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.MISMATCHED_SIZES,
                        "Compressed: " + h.getCompressedSize() + " Uncompressed: " + h.getUncompressedSize(),
                        0x04034B50, file.getFilePointer()));
            }
            // Only methods 0 (stored) and 8 (deflated) are handled directly.
            if (centralEntry.getCompressionMethod() != 0 &&
                    centralEntry.getCompressionMethod() != 8) {
                addAnomaly(new ZipAnomalyDetected(
                        ZipAnomalyDetected.AnomalyType.INVALID_COMPRESSION_METHOD,
                        "Unsupported compression method: "
                        + (int) centralEntry.getCompressionMethod(),
                        0x02014B50,
                        file.getFilePointer()));
            }

            // Unknown methods are tried as DEFLATE; if the first bytes don't look
            // plausible, the data is read as stored instead.
            InputStream res;
            // Only the central header's method is used to choose a stream; a differing local
            // method was only recorded above.
            if (centralEntry.getCompressionMethod() == 0) {
                res = openStoredStream(this);
            } else if (centralEntry.getCompressionMethod() == 8) {
                res = openDeflatedStream(this);
            } else {
                // Buffering allows the first bytes to be read on trial and then rewound with
                // reset.
                res = new BufferedInputStream(openDeflatedStream(this));
                boolean isDeflated = false;
                try {
                    res.mark(64);
                    byte[] buf = new byte[64];
                    // A short read leaves the rest of buf at zero, so only the bytes actually
                    // decompressed count toward the sum.
                    res.read(buf);
                    int acc = 0;
                    for (int i = 0; i < buf.length; i++) {
                        acc += buf[i];
                    }
                    // Bytes are signed, so the sum is only a rough check; for example, 64 zero
                    // bytes sum to 0 and the entry is read as stored.
                    isDeflated = acc > 0;
                } catch (Exception e) {
                    if (log.isWarnEnabled()) {
                        log.warn("Failed to decompress a stream of unknown compression type, defaulting to STORED", e);
                    }
                } finally {
                    // Runs after both failure cases, a low sum or an exception, and replaces the
                    // stream with a stored one.
                    if (!isDeflated) {
                        StreamUtils.closeQuietly(res);
                        // The trial decompression moved the shared file pointer, so it is returned
                        // to the data start before the stored stream is opened there.
                        file.seek(centralEntry.getLocalHeaderOffset() + prefixLength + dataOffset);
                        // Try as a stored entry...
                        res = openStoredStream(this);
                    }
                }
                // Rewinds to the mark so the caller reads the decompressed data from its first
                // byte.
                if (isDeflated) {
                    res.reset();
                }
            }

            return res;
        }

        /**
         * Uses the extended timestamp when one was found and falls back to the converted DOS date
         * and time otherwise.
         */
        @Override
        public String toString() {
            return name + " " + size + " " +
                    (lastModified == null ? ZipEntryExtra.dosToJavaTime(dosDateTime) : lastModified);
        }
    }
}
