/*
 * Checks a zip file on disk by random access, separately from the streaming reader. It finds the
 * end of central directory record by searching backwards from the end of the file, then walks the
 * central directory that record points to. For each central header it reads the local header named
 * there and compares the two. The first problem found is thrown as a zip anomaly and reported
 * against the asset; I/O failures, including a missing end record, become scanner exceptions.
 */
package com.peltara.scan.file.zip;

import com.peltara.scan.ScannerException;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.scanner.archive.FileResource;

import app.assets.AbstractScanNode;
import app.assets.Asset;
import app.assets.Heuristic;
import app.assets.Scanner2;

import app.archive.StreamUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Locates the end of central directory record of a zip file and checks the central directory
 * file headers and the local file headers they point to for implausible or mismatched values.
 * Problems found are reported as zip anomalies.
 */
public final class ZipFileScanner extends AbstractScanNode implements Heuristic
{
    public static final Logger logger = LoggerFactory.getLogger(ZipFileScanner.class);

    public ZipFileScanner()
    {
        super(1);
    }

    @Override
    public final boolean isEnabled()
    {
        return true;
    }

    @Override
    public final int getDepth()
    {
        return 3;
    }

    @Override
    public final void evaluate(Scanner2 scanner, Asset asset)
        throws ScannerException
    {
        try {
            FileResource zipFile = (FileResource) asset;
            RandomAccessFile file = new RandomAccessFile(zipFile.file, "r");
            try {
                long offset = file.length();

                // Search backwards for the end of central directory record (0xFFFF is the max
                // comment length, 22 the size of the record)
                long min = offset > 0xFFFF + 22
                    ? offset - (0xFFFF + 22) : 0;
                // The first probe is 22 bytes before the end, where a record with no comment
                // starts. After that the search moves back one byte at a time, so a 1000-byte file
                // is probed at 978, then 977, and so on down to the lower bound.
                long step = 22;

                while (true) {
                    offset -= step;
                    if (offset <= min) {
                        throw new IOException("No end of central directory signature found.");
                    }
                    file.seek(offset);
                    // RandomAccessFile reads big-endian, so the bytes are reversed to compare the
                    // little-endian signature.
                    int sig = Integer.reverseBytes(file.readInt());
                    if (sig == 101010256) {
                        // Seek back so the record is parsed from its signature.
                        file.seek(offset);
                        EndOfCentralDirectory eocd = new EndOfCentralDirectory(file);
                        // Only the first end record found from the end is validated; the search
                        // stops there.
                        validateCentralDirectory(file, eocd);
                        break;
                    }
                    step = 1;
                }
            }
            finally {
                StreamUtils.closeQuietly(file);
            }
        }
        catch (ZipAnomalyDetected anomaly) {
            // Anomalies are reported on the asset instead of failing the scan, while other I/O
            // errors are wrapped in a ScannerException.
            anomaly.report(asset, scanner, this);
        }
        catch (IOException ex) {
            throw new ScannerException(ex.getMessage(), ex);
        }
    }

    /**
     * Walks as many central headers as the end record's entry count, starting at its directory
     * offset, and stops at the first problem by throwing. Counts with the top bit set and 32-bit
     * values between -2^31 and -1 are reported as MASTERKEY_B before anything is read; the mask
     * test is true exactly for that range.
     */
    public static void validateCentralDirectory(RandomAccessFile file, EndOfCentralDirectory eocd)
        throws IOException, ZipAnomalyDetected
    {
        if ((eocd.getEntryCount() & 0x8000) == 0x8000
            || (eocd.getCentralDirectorySize() & ~0x7FFFFFFFL) == -2147483648L
            || (eocd.getCentralDirectoryOffset() & ~0x7FFFFFFFL) == -2147483648L
            || (eocd.data.getShort(20) & 0x8000) == 0x8000) {
                throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MASTERKEY_B,
                    101010256, eocd.timestamp);
        }

        file.seek(eocd.getCentralDirectoryOffset());
        for (int i = 0; i < eocd.getEntryCount(); i++) {
            CentralDirectoryHeader cdh = new CentralDirectoryHeader();
            cdh.timestamp = file.getFilePointer();
            // The fixed 46-byte part of the header.
            byte[] buf = new byte[46];
            int rem = 46;
            while (rem > 0) {
                int n = file.read(buf, 46 - rem, rem);
                if (n < 0) {
                    // unexpected short read - the rest of the buffer stays zeroed
                    break;
                }
                rem -= n;
            }
            cdh.data = ByteBuffer.wrap(buf);
            cdh.data.order(ByteOrder.LITTLE_ENDIAN);

            if (33639248 != cdh.getDataInt()) {
                throw new ZipAnomalyDetected(
                    ZipAnomalyDetected.AnomalyType.INVALID_CENTRAL_DIRECTORY_FILE_SIGNATURE,
                    "Signature " + Integer.toHexString(cdh.getDataInt()),
                    33639248, file
                        .getFilePointer() - 4);
            }
            // The variable part holds the name, the extra field and the data sized by the 16-bit
            // length at offset 32. Reading all of it leaves the file pointer on the next header.
            buf = new byte[cdh.getNameLength() + cdh.getExtraLength() + (cdh.data.getShort(32) & 0xFFFF)];
            rem = buf.length;
            while (rem > 0) {
                int n = file.read(buf, buf.length - rem, rem);
                if (n < 0) {
                    // unexpected short read - the rest of the buffer stays zeroed
                    break;
                }
                rem -= n;
            }
            cdh.localData = ByteBuffer.wrap(buf);
            cdh.localData.order(ByteOrder.LITTLE_ENDIAN);

            final long fileLength = file.length();
            // Besides the sign checks, a compressed size larger than the whole file is reported
            // the same way.
            if ((cdh.getCompressedSize() & ~0x7FFFFFFFL) == -2147483648L
                || (cdh.getCompressedSize() > fileLength)
                || (cdh.getNameLength() & 0x8000) == 0x8000
                || (cdh.getExtraLength() & 0x8000) == 0x8000
                || (cdh.data.getShort(32) & 0x8000) == 0x8000) {
                    throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MASTERKEY_B,
                        33639248, cdh.timestamp);
            }

            // remember the next header, then seek to the local file header of this entry
            long nextHeader = file.getFilePointer();

            // Each local header is parsed at the offset the directory gives, with no adjustment
            // for leading bytes.
            file.seek(cdh.getLocalHeaderOffset());
            LocalFileHeader lfh = new LocalFileHeader(file);

            final long localFileLength = file.length();
            if ((lfh.getCompressedSize() > localFileLength)
                || (lfh.getNameLength() & 0x8000) == 0x8000
                || (lfh.getExtraLength() & 0x8000) == 0x8000
                || (lfh.getCompressedSize() & ~0x7FFFFFFFL) == -2147483648L) {
                    throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MASTERKEY_B,
                        67324752, lfh.timestamp);
            }

            // Sizes are compared only when the local header has no data descriptor, since only
            // then must its own size field hold the real value. Name lengths must match in every
            // case.
            if (!lfh.hasDataDescriptor() && lfh.getCompressedSize() != cdh.getCompressedSize()) {
                throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MISMATCHED_SIZES,
                    67324752, lfh.timestamp);
            }

            if (lfh.getNameLength() != cdh.getNameLength()) {
                throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.MISMATCHED_SIZES,
                    67324752, lfh.timestamp);
            }

            // return to the next central directory file header
            file.seek(nextHeader);
        }
    }
}
