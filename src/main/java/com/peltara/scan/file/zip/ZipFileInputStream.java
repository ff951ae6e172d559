/*
 * Reads a zip archive in order by scanning the bytes for record signatures, and exposes each local
 * file entry as an archive entry whose data is read through this stream. nextRecord finds the next
 * signature in a 512-byte window, parses the record there and returns it. getNextEntry consumes
 * those records: it turns local headers into ZipEntryStream objects and attaches data descriptors
 * to the current entry. Once a central directory header appears, it reads the rest of the
 * directory and the end record and compares counts and offsets. Most problems are logged and kept
 * in the anomaly list that getExtraFields returns. Callers alternate getNextEntry with reads of
 * the entry data, and each new entry or close drains the previous one so the shared stream sits
 * after its data before scanning resumes.
 */
package com.peltara.scan.file.zip;



import app.io.BufferedByteStream;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.archive.PatternMatcher;
import app.archive.StreamUtils;

import text.StringConcat;

import zip.extra.ExtraFieldSource;
import zip.extra.UnboundedStoredEntryInputStream;
import zip.extra.ZipDataDescriptor;
import zip.extra.ZipEntryExtra;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.input.BoundedInputStream;

/**
 * Reads the entries of a zip archive from a markable stream record by record and collects the
 * anomalies found in the archive structure.
 */
public final class ZipFileInputStream extends ArchiveInputStream implements ExtraFieldSource
{
    public static final byte[] centralDirSignature = new byte[] { 0x50, 0x4b, 0x01, 0x02 };
    public static final byte[] localFileHeaderSignature = new byte[] { 0x50, 0x4b, 0x03, 0x04 };
    public static final byte[] endOfCentralDirSignature = new byte[] { 0x50, 0x4b, 0x05, 0x06 };
    public static final byte[] dataDescriptorSignature = new byte[] { 0x50, 0x4b, 0x07, 0x08 };
    public static final byte[] apkSigBlockMagic = "APK Sig Block 42".getBytes();

    /**
     * nextRecord tells which record it found by comparing the matched pattern with this array by
     * index, so the order must stay: central header, local header, end record, data descriptor,
     * APK magic.
     */
    public static final byte[][] signatures = new byte[][] {
        centralDirSignature,
        localFileHeaderSignature,
        endOfCentralDirSignature,
        dataDescriptorSignature,
        apkSigBlockMagic };

    public static final int apkSigBlockMagicLength = apkSigBlockMagic.length;
    /**
     * This is 16, from the APK magic text. nextRecord keeps this many bytes plus one as overlap
     * between windows, so a signature cut by the window end is still found.
     */
    public static final int maxSignatureLength = Math.max(4, apkSigBlockMagicLength);

    public static final Logger logger = LoggerFactory.getLogger(ZipFileInputStream.class);

    /**
     * All parsing reads through this wrapper, and its position field gives the absolute offsets
     * stored as each record's timestamp.
     */
    public final BufferedByteStream countingStream;
    /**
     * The scan window used by nextRecord. skip also uses it as scratch space, which works because
     * nextRecord always refills it from index 0 before searching.
     */
    public final byte[] scanBuffer;
    public final PatternMatcher signatureFinder;

    /**
     * Set by close, and once the central directory has been read or found missing. After that,
     * getNextEntry returns null and read throws.
     */
    public boolean closed = false;
    /**
     * The entry that read, mark, reset and skip act on. It is null before the first local header
     * and after the central directory starts.
     */
    public ZipEntryStream currentEntry;
    public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<ZipAnomalyDetected>();

    /**
     * Tracks the start of the zip contents. Some zip files start with junk bytes before the first
     * local file header. This is used to adjust zip record offsets during validation.
     */
    public long firstLocalHeaderOffset = -1;
    public final ArrayList<ZipEntryStream> localEntries = new ArrayList<ZipEntryStream>();
    /**
     * Raw local header names seen so far, used to report duplicate file names.
     */
    public final HashSet<String> seenNames = new HashSet<String>();

    public final ArrayList<CentralDirectoryHeader> centralEntries =
        new ArrayList<CentralDirectoryHeader>();
    /**
     * Holds the stream position where nextRecord found the end of central directory record.
     * getNextEntry uses it as that record's position in the gap and trailing-byte checks.
     */
    public long centralDirOffset = -1;

    /**
     * Set only when getNextEntry reaches the end record after the central directory.
     */
    public EndOfCentralDirectory eocd = null;

    /**
     * Position in the underlying stream where the APK Sig Block magic was found, or -1.
     */
    public long apkSigBlockOffset = -1;

    /**
     * Maximum quantity of bytes to return (optional), or -1.
     */
    public final long archiveLimit;

    @Override
    public final ArrayList<ZipAnomalyDetected> getExtraFields()
    {
        return anomalies;
    }

    public final void recordAnomaly(ZipAnomalyDetected anomaly)
    {
        logger.debug(anomaly.getMessage());
        anomalies.add(anomaly);
    }

    /**
     * Only a positive archiveLimit bounds the input. Zero or a negative value means no limit and
     * is stored as -1, which isSizePlausible treats as unbounded. An input without mark support is
     * rejected with IllegalArgumentException.
     */
    public ZipFileInputStream(FilterInputStream in, long archiveLimit)
        throws IOException
    {
        if (!in.markSupported()) {
            throw new IllegalArgumentException(
                "ZipFileInputStream requires a markable stream.");
        }
        if (archiveLimit > 0) {
            this.archiveLimit = archiveLimit;
            this.countingStream = new BufferedByteStream(new BoundedInputStream(in, archiveLimit));
        }
        else {
            this.archiveLimit = -1;
            this.countingStream = new BufferedByteStream(in);
        }
        this.scanBuffer = new byte[512];

        this.signatureFinder = new PatternMatcher(new ArrayList<byte[]>(Arrays
            .asList(signatures)));
    }

    /**
     * Scans forward from the current position to the next recognised signature, parses the record
     * there and leaves the stream after it. The APK magic is only noted, and scanning then
     * continues. Returns null once the data ends with no signature in the last window. A local or
     * central header that fails to parse is recorded, and the scan goes on from wherever the
     * failed parse left the stream.
     */
    public final ZipEntryExtra nextRecord()
        throws IOException
    {
        boolean readComplete = false;

        while (!readComplete) {
            // Mark our current position so we can seek back after
            countingStream.mark(scanBuffer.length);
            int hwm = 0;

            // Fill the window until it holds 512 bytes or the input ends, since a single read may
            // return fewer bytes.
            while (hwm < scanBuffer.length && !readComplete) {
                int readSize = countingStream.read(scanBuffer, hwm, scanBuffer.length - hwm);
                hwm += readSize;
                if (readSize < 0) {
                    readComplete = true;
                }
            }

            // Search in the buffer for a signature
            PatternMatcher.PatternMatch match = signatureFinder.search(0, hwm, scanBuffer);

            if (match != null) {
                // Move the stream to the start of the signature that was found
                countingStream.reset();
                // After reset the stream is at the window start, so skipping the match offset puts
                // it on the first signature byte, and position becomes the record's absolute
                // offset.
                countingStream.skip(match.offset);
                if (Arrays.equals(signatures[0], match.pattern.bytes)) {
                    try {
                        // Central Directory File Header
                        long centralDirectoryFileHeaderOffset = countingStream.position;
                        return new CentralDirectoryHeader(countingStream,
                            centralDirectoryFileHeaderOffset, archiveLimit);
                    }
                    catch (ZipAnomalyDetected anomaly) {
                        recordAnomaly(anomaly);
                    }
                }
                else if (Arrays.equals(signatures[1], match.pattern.bytes)) {
                    // Local File Header
                    long localFileHeaderOffset = countingStream.position;
                    try {
                        return new LocalFileHeader(countingStream, localFileHeaderOffset);
                    }
                    catch (ZipAnomalyDetected anomaly) {
                        recordAnomaly(anomaly);
                        // A broken local header must not end the whole scan while bytes remain, so
                        // the end-of-data flag set by the fill loop is cleared.
                        if (countingStream.available() > 0) {
                            // Keep scanning after the broken header
                            readComplete = false;
                        }
                    }
                }
                else if (Arrays.equals(signatures[2], match.pattern.bytes)) {
                    this.centralDirOffset = countingStream.position;
                    // end of central directory record
                    EndOfCentralDirectory record = new EndOfCentralDirectory();
                    record.timestamp = centralDirOffset;
                    // The end record is read as 22 fixed bytes. A short read stops the loop and
                    // leaves the remaining bytes zero.
                    byte[] buf = new byte[22];
                    int rem = 22;
                    while (rem > 0) {
                        int n = countingStream.read(buf, 22 - rem, rem);
                        if (n < 0) {
                            break;
                        }
                        rem -= n;
                    }
                    ByteBuffer data = ByteBuffer.wrap(buf);
                    data.order(ByteOrder.LITTLE_ENDIAN);
                    record.data = data;
                    // A wrong signature is thrown here instead of recorded, so it leaves both
                    // nextRecord and getNextEntry.
                    if (record.getDataInt() != 101010256) {
                        throw new ZipAnomalyDetected(
                            ZipAnomalyDetected.AnomalyType.INVALID_END_OF_CENTRAL_DIRECTORY_SIGNATURE,
                            "Signature " + Integer.toHexString(record.getDataInt()), 101010256, -1L);
                    }
                    return record;
                }
                else if (Arrays.equals(signatures[3], match.pattern.bytes)) {
                    long offset = countingStream.position;
                    ZipDataDescriptor descriptor = new ZipDataDescriptor();
                    descriptor.timestamp = offset;
                    // If the first int equals the descriptor signature value, the descriptor is
                    // flagged as signed and the crc is the int after it; otherwise the first int
                    // is the crc.
                    int crc = ZipDataDescriptor.readInt(countingStream);
                    // The first value is the optional data descriptor signature
                    if (crc == 134695760) {
                        descriptor.headerSigned = true;
                        crc = ZipDataDescriptor.readInt(countingStream);
                    }
                    descriptor.crc = crc;
                    descriptor.compressedSize = ZipDataDescriptor.readInt(countingStream);
                    descriptor.uncompressedSize = ZipDataDescriptor.readInt(countingStream);
                    return descriptor;
                }
                else if (Arrays.equals(signatures[4], match.pattern.bytes)) {
                    if (apkSigBlockOffset > 0) {
                        logger.warn(String.format("Found unexpected duplicate ApkSigningBlock "
                            + "header at offset %d", apkSigBlockOffset));
                    }
                    // The offset is kept, and the magic is skipped so the next window starts past
                    // it. The loop then searches again instead of returning a record.
                    apkSigBlockOffset = countingStream.position;
                    // Skip bytes so we are not triggered again
                    countingStream.skip(apkSigBlockMagicLength);
                    readComplete = false;
                }
            }
            else if (!readComplete) {
                // If no signature was found, keep the last few bytes and refill the buffer
                countingStream.reset();
                // With no signature in the window, the stream moves forward by the window size
                // less 17. A 512-byte window advances 495 bytes, so the next window overlaps the
                // last 17, enough for any signature split across the boundary.
                countingStream.skip(hwm - maxSignatureLength - 1);
            }
        }
        // No more zip records, and no more data to read
        return null;
    }

    /**
     * Quietly closes the open entry, then the underlying stream. The closed flag stops further
     * entries and reads.
     */
    @Override
    public final void close()
        throws IOException
    {
        this.closed = true;
        if (currentEntry != null) {
            StreamUtils.closeQuietly(currentEntry);
            currentEntry = null;
        }
        countingStream.close();
    }


    /**
     * Check the LocalFileHeader size fields for plausible values based on the expected bytes.
     * 
     * @param zipFileHeader the local file header to check
     * @return true if the sizes are plausible
     */
    public final boolean isSizePlausible(LocalFileHeader zipFileHeader)
    {
        // Handle directories
        if (zipFileHeader.getName().endsWith("/") && zipFileHeader.getUncompressedSize() == 0) {
            return true;
        }

        // The data ends at the data offset plus the uncompressed size for stored entries, or plus
        // the compressed size otherwise. For example, data at offset 30 with size 0 ends at 30,
        // which is not past the offset, so an empty non-directory entry is never plausible.
        final long limit;
        if (zipFileHeader.getCompressionMethod() == 0) {
            limit = zipFileHeader.getDataOffset() + zipFileHeader.getUncompressedSize();
        }
        else {
            limit = zipFileHeader.getDataOffset() + zipFileHeader.getCompressedSize();
        }

        if (limit <= zipFileHeader.getDataOffset()) {
            return false;
        }

        // With a limit, the entry must end more than 68 bytes before it. For archiveLimit 1000 and
        // data offset 30, size 901 gives 931 and passes, while 902 gives 932 and fails.
        if (archiveLimit != -1) {
            return limit < archiveLimit - 68;
        }
        return true;
    }

    /**
     * Returns the next local file entry, handling other records on the way. Data descriptors
     * attach to the current entry, and an end record seen before any central header is only
     * reported. The first central header ends entry iteration: the directory and end record are
     * read, checked, and null is returned. If the data runs out before any central directory, a
     * truncation anomaly is recorded and thrown.
     */
    @Override
    public final ArchiveEntry getNextEntry()
        throws IOException
    {
        if (closed) {
            return null;
        }

        // Closing the previous entry drains its remaining data, so the scan for the next record
        // starts after that entry's bytes, not inside them.
        if (currentEntry != null) {
            currentEntry.close();
        }

        ZipEntryExtra inputRecord = nextRecord();

        while (inputRecord != null) {
            if (inputRecord instanceof LocalFileHeader) {
                LocalFileHeader zipFileHeader = (LocalFileHeader) inputRecord;
                ZipEntryStream newEntry = new ZipEntryStream(zipFileHeader, this);
                if (currentEntry != null) {
                    StreamUtils.closeQuietly(currentEntry);
                }
                // Every local header is kept, duplicates included, so the count compared with the
                // central directory below counts them too.
                localEntries.add(newEntry);
                if (!seenNames.add(zipFileHeader.getName())) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.DUPLICATE_ENTRY_FOR_FILENAME,
                            String.format("Archive contains more than one entry for file: %s",
                                zipFileHeader.getName()), 67324752,
                            zipFileHeader.timestamp);
                    recordAnomaly(anomaly);
                }
                currentEntry = newEntry;
                // Only the first local header sets this; with no leading junk it is 0.
                if (firstLocalHeaderOffset == -1) {
                    firstLocalHeaderOffset = zipFileHeader.timestamp;
                }
                return newEntry.entry;
            }
            else if (inputRecord instanceof CentralDirectoryHeader) {
                // Once the central directory starts, no further entries are returned
                this.currentEntry = null;
                this.closed = true;

                CentralDirectoryHeader next = (CentralDirectoryHeader) inputRecord;
                
                // Collect central headers until the end record. Other records in between are
                // reported and skipped, and running out of data is recorded and thrown as a
                // truncated file.
                while (true) {
                    centralEntries.add(next);
                    inputRecord = nextRecord();
                    if (inputRecord == null) {
                        ZipAnomalyDetected anomaly =
                            new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.TRUNCATED_ZIP_FILE,
                                "Missing end of central directory", 33639248, -1L);
                        recordAnomaly(anomaly);
                        throw anomaly;
                    }
                    else if (inputRecord instanceof EndOfCentralDirectory) {
                        this.eocd = (EndOfCentralDirectory) inputRecord;
                        break;
                    }
                    else if (inputRecord instanceof CentralDirectoryHeader) {
                        next = (CentralDirectoryHeader) inputRecord;
                    }
                    else {
                        // Unknown record type in central directory
                        ZipAnomalyDetected anomaly =
                            new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_ZIP_RECORD,
                                String.format(
                                    "Found unexpected zip record in central directory:\n%s",
                                    inputRecord.toString()), inputRecord.getDataInt(), inputRecord.timestamp);
                        recordAnomaly(anomaly);
                    }
                }
                
                // Run some sanity checks on the zip file data
                if (eocd.getEntryCount() != centralEntries.size()) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MISMATCHED_ENTRY_COUNTS,
                            String.format("EOCD entries=%d CD file headers=%d",
                                eocd.getEntryCount(), centralEntries.size()),
                                101010256, eocd.timestamp);
                    recordAnomaly(anomaly);
                }

                // The counts are compared only as totals, so duplicate local headers or extra
                // directory entries show up as a mismatch here.
                if (centralEntries.size() != localEntries.size()) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MISMATCHED_ENTRY_COUNTS,
                            String.format("CD file headers=%d Local file headers=%d",
                                centralEntries.size(), localEntries.size()),
                                101010256, eocd.timestamp);
                    recordAnomaly(anomaly);
                }

                // Any value other than 0 means bytes came before the first local header. The end
                // record's directory offset is taken as relative to that header in the gap check
                // below.
                if (firstLocalHeaderOffset != 0) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_BEFORE_ZIP_FILE,
                            StringConcat.concat(new StringBuilder("Found unexpected "), firstLocalHeaderOffset,
                                " bytes before the first LFH"), 0, 0L);
                    recordAnomaly(anomaly);
                }

                // The end record should start where the directory ends. With the first header at
                // 10, a directory offset of 1000 and a size of 200, the end record is expected at
                // 1210 and the gap is 0; any other position gives the difference in bytes.
                long expectedGap =
                    centralDirOffset - (firstLocalHeaderOffset + eocd.getCentralDirectoryOffset()
                        + eocd.getCentralDirectorySize());

                if (expectedGap != 0) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_BETWEEN_ZIP_RECORDS,
                            StringConcat.concat("Found unexpected ", expectedGap, " bytes between CD and EoCD"),
                                0, eocd.getCentralDirectoryOffset()
                            + eocd.getCentralDirectorySize());
                    recordAnomaly(anomaly);
                }

                // The bytes left after the end record should be exactly its comment, whose length
                // is the 16-bit field at offset 20. For example, 5 bytes left with a 5-byte
                // comment gives 0.
                long trailingBytes = countingStream.available() - (eocd.data.getShort(20) & 0xFFFF);
                if (trailingBytes != 0) {
                    // The offset given for this anomaly is the end record's position plus its 22
                    // bytes and its comment.
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_BYTES_AFTER_EOCD_RECORD,
                            StringConcat.concat("Found unexpected ", trailingBytes, " bytes after EoCD record"),
                                0,
                            centralDirOffset + ((eocd.data.getShort(20) & 0xFFFF) + 22));
                    recordAnomaly(anomaly);
                }

                // reached the end. No more zip records
                return null;
            }
            else if (inputRecord instanceof ZipDataDescriptor) {
                ZipDataDescriptor descriptor = (ZipDataDescriptor) inputRecord;
                // A descriptor can belong only to the entry just returned. Without one it is
                // reported and the scan moves on.
                if (currentEntry == null) {
                    ZipAnomalyDetected anomaly =
                        new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_ZIP_RECORD,
                            "Found data descriptor with no preceding local file header",
                            134695760, descriptor.timestamp);
                    recordAnomaly(anomaly);
                }
                else {
                    try {
                        // A rejection from applyDataDescriptor, such as a second descriptor for
                        // the same entry, is recorded and the scan continues.
                        currentEntry.applyDataDescriptor(descriptor);
                    }
                    catch (ZipAnomalyDetected anomaly) {
                        recordAnomaly(anomaly);
                    }
                }
            }
            else if (inputRecord instanceof EndOfCentralDirectory) {
                // An end of central directory record before any central directory header
                ZipAnomalyDetected anomaly =
                    new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_ZIP_RECORD,
                        101010256, inputRecord.timestamp);
                recordAnomaly(anomaly);
            }
            // Keep searching for next zip entry
            inputRecord = nextRecord();
        }
        // reached the end. No more zip records
        this.closed = true;
        // The data ended with no central directory, so the stream is marked closed and the
        // truncation is both recorded and thrown.
        ZipAnomalyDetected anomaly =
            new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.TRUNCATED_ZIP_FILE,
                "Missing central directory", 0, -1L);
        recordAnomaly(anomaly);
        throw anomaly;
    }

    /**
     * mark, markSupported and reset act on the current entry's data stream, and throw
     * IllegalStateException when no entry is open.
     */
    @Override
    public final void mark(int readlimit)
    {
        if (this.currentEntry != null) {
            currentEntry.dataStream.mark(readlimit);
        }
        else {
            throw new IllegalStateException(
                "Called mark on a ZipFileInputStream that does not have an open zip entry");
        }
    }

    @Override
    public final boolean markSupported()
    {
        if (this.currentEntry != null) {
            return currentEntry.dataStream.markSupported();
        }
        else {
            throw new IllegalStateException(
                "Called markSupported on a ZipFileInputStream that "
                + "does not have an open zip entry");
        }
    }

    /**
     * Reads the current entry's data. Returns -1 once that entry is closed or has no data stream,
     * as for directories. An anomaly raised while reading is recorded, the entry is closed and -1
     * is returned, so the caller sees the end of the entry instead of an exception.
     */
    @Override
    public final int read(byte[] b, int off, int len)
        throws IOException
    {
        if (closed) {
            throw new IOException("Attempt to read from closed stream.");
        }
        if (currentEntry == null) {
            throw new IOException("Attempt to read from a stream with no current entry.");
        }
        int count = -1;
        try {
            if (!currentEntry.closed) {
                InputStream dataStream = currentEntry.dataStream;
                if (dataStream != null) {
                    count = dataStream.read(b, off, len);
                }
            }
            return count;
        }
        catch (ZipAnomalyDetected anomaly) {
            recordAnomaly(anomaly);
            StreamUtils.closeQuietly(currentEntry);
            return -1;
        }
    }

    @Override
    public final void reset()
        throws IOException
    {
        if (currentEntry != null) {
            currentEntry.dataStream.reset();
        }
        else {
            throw new IllegalStateException(
                "Called reset on a ZipFileInputStream that does not have an open zip entry");
        }
    }

    /**
     * Skips by reading through the scan buffer in chunks of at most 512 bytes until n bytes are
     * consumed or the entry ends. For example, n of 1300 reads 512, 512 and 276. Zero or negative
     * n returns 0 without reading.
     */
    @Override
    public final long skip(long n)
        throws IOException
    {
        int len = (int) Math.min(scanBuffer.length, n);
        long skipped = 0;
        while (skipped < n) {
            int count = read(scanBuffer, 0, len);
            if (count < 0) {
                break;
            }
            skipped += count;
            len = (int) Math.min(scanBuffer.length, n - skipped);
        }
        return skipped;
    }

    /**
     * Specialized wrapper that presents the zip entry contents to the client as an InputStream.
     */
    public final class ZipEntryStream
        implements Closeable
    {
        /**
         * Set by close. The outer read returns -1 once it is true.
         */
        public boolean closed = false;

        public final LocalFileHeader zipFileHeader;
        public final ZipArchiveEntry entry;
        /**
         * Set by applyDataDescriptor, which accepts at most one.
         */
        public ZipDataDescriptor descriptor;
        /**
         * The outer read pulls entry bytes from this stream. It is null for directories and after
         * close.
         */
        public InputStream dataStream;

        /**
         * Chooses how the entry's bytes are read from the shared stream and builds the
         * ZipArchiveEntry returned to callers. Anomalies for encrypted entries and implausible
         * sizes are recorded on the outer stream.
         */
        public ZipEntryStream(LocalFileHeader header, ZipFileInputStream stream)
        {
            this.zipFileHeader = header;
            this.descriptor = null;

            // Log an alert if its encrypted
            if ((header.data.getShort(6) & 1) != 0) {
                recordAnomaly(new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.HAS_ENCRYPTED_ENTRY,
                    67324752, header.timestamp));
            }

            if (header.getCompressionMethod() == ZipArchiveOutputStream.STORED) {
                // Store directories as zip entries (but don't actually scan them) to preserve zip
                // positions
                if (header.getName().endsWith("/") && header.getUncompressedSize() == 0) {
                    this.dataStream = null;
                }
                else {
                    // Without a plausible size the stored data is read up to the next zip record
                    final boolean hasPlausibleFileSize = isSizePlausible(header);

                    // Stored data with a plausible, non-zero size is bounded to exactly that many
                    // bytes of the shared stream. An implausible or zero size falls back to the
                    // unbounded reader.
                    if (hasPlausibleFileSize && header.getUncompressedSize() > 0) {
                        this.dataStream = new BoundedInputStream(stream.countingStream, header
                            .getUncompressedSize());
                    }
                    else {
                        this.dataStream = new UnboundedStoredEntryInputStream(stream);
                    }
                }
            }
            else {
                // Every method other than stored is decoded as deflate; only methods other than
                // deflate get a warning.
                if (header.getCompressionMethod() != ZipArchiveOutputStream.DEFLATED) {
                    logger.warn(String.format("Unknown compression method: %d. Treating as DEFLATE",
                        header.getCompressionMethod()));
                }
                this.dataStream = new DeflatedEntryStream(stream, header);
            }

            // The entry name is NFC-normalized, while duplicate detection in getNextEntry uses the
            // raw header name.
            this.entry = new ZipArchiveEntry(Normalizer.normalize(header.getName(),
                Normalizer.Form.NFC));
            this.entry.setTime(ZipEntryExtra.dosToJavaTime(header.data.getLong(10)).getTime());

            // Copy important fields from the Local File Header
            final boolean hasPlausibleFileSize = isSizePlausible(header);
            // Local header sizes are used only when no data descriptor follows and they are
            // plausible. With a descriptor, the sizes are left for applyDataDescriptor.
            if (!header.hasDataDescriptor() && hasPlausibleFileSize) {
                this.entry.setCompressedSize(header.getCompressedSize());
                this.entry.setSize(header.getUncompressedSize());
            }
            else if (!header.hasDataDescriptor()) {
                recordAnomaly(new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_LOCAL_FILE_HEADER,
                    String.format("Local file header for %s has invalid entry size: %d",
                        header.getName(), header.getCompressedSize()), 67324752, header.timestamp));
            }

            // A negative method is not passed to the entry.
            if (header.getCompressionMethod() >= 0) {
                this.entry.setMethod(header.getCompressionMethod());
            }
        }

        /**
         * Attaches the descriptor read after this entry's data. Throws an unexpected-record
         * anomaly if one is already attached or the local header does not announce a descriptor. A
         * negative compressed size in the descriptor leaves the entry's value unchanged.
         */
        public final void applyDataDescriptor(ZipDataDescriptor inputDescriptor)
            throws ZipAnomalyDetected
        {
            if (descriptor != null || !zipFileHeader.hasDataDescriptor()) {
                throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.UNEXPECTED_ZIP_RECORD,
                    134695760, inputDescriptor.timestamp);
            }
            descriptor = inputDescriptor;
            if (descriptor.compressedSize >= 0) {
                entry.setCompressedSize(descriptor.compressedSize);
            }
            entry.setSize(descriptor.headerSigned ? 12 : 8);
        }

        /**
         * Drains the remaining data so the shared stream ends up after this entry before the next
         * scan. Afterwards dataStream is null, so a repeated close only sets the flag. An anomaly
         * raised while draining is recorded instead of thrown.
         */
        @Override
        public final void close()
            throws IOException
        {
            closed = true;
            if (dataStream != null) {
                try {
                    // must drain the input stream before closing it
                    StreamUtils.drain(dataStream);
                    if (dataStream instanceof BoundedInputStream) {
                        // Setting propagateClose to false so we don't close the outer stream which
                        // we haven't finished reading
                        ((BoundedInputStream) dataStream).setPropagateClose(false);
                    }
                    StreamUtils.closeQuietly(dataStream);
                }
                catch (ZipAnomalyDetected anomaly) {
                    recordAnomaly(anomaly);
                }
            }
            dataStream = null;
        }
    }
}
