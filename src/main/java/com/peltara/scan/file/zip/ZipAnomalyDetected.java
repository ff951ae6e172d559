/*
 * Carries one zip irregularity as an IOException, so it can be thrown through the reader's I/O
 * paths; after the throw, the kind, signature and offset stay readable as fields.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;

/**
 * An irregularity found while reading a zip archive: its kind, the signature of the record where
 * it was found and that record's offset in the archive.
 */
public final class ZipAnomalyDetected extends IOException {

    public enum AnomalyType {
        DUPLICATE_ENTRY_FOR_FILENAME,
        HAS_ENCRYPTED_ENTRY,
        INVALID_CENTRAL_DIRECTORY_FILE_HEADER,
        INVALID_CENTRAL_DIRECTORY_FILE_SIGNATURE,
        INVALID_COMPRESSION_METHOD,
        INVALID_END_OF_CENTRAL_DIRECTORY_SIGNATURE,
        INVALID_LOCAL_FILE_HEADER,
        MASTERKEY_B,
        MISMATCHED_COMPRESSION_FLAG,
        MISMATCHED_ENCRYPTION_FLAG,
        MISMATCHED_ENTRY_COUNTS,
        MISMATCHED_SIZES,
        TRUNCATED_ZIP_ENTRY,
        TRUNCATED_ZIP_FILE,
        UNEXPECTED_BYTES_AFTER_EOCD_RECORD,
        UNEXPECTED_BYTES_BEFORE_ZIP_FILE,
        UNEXPECTED_BYTES_BETWEEN_ZIP_RECORDS,
        UNEXPECTED_ZIP_RECORD
    }

    public final AnomalyType type;

    public final int signature;

    public final long offset;

    public ZipAnomalyDetected(AnomalyType type, String message, int signature, long offset) {
        // The message is the kind's name, then ": " and the message when one is given, then the
        // offset; for example, MISMATCHED_SIZES with no message at offset 40 reads
        // "MISMATCHED_SIZES at offset 40".
        super(type.name() + (message == null ? "" : ": " + message) + " at offset " + offset);
        this.type = type;
        this.signature = signature;
        this.offset = offset;
    }

    /**
     * For anomalies that need no words beyond their kind; the message part is left out.
     */
    public ZipAnomalyDetected(AnomalyType type, int signature, long offset) {
        this(type, null, signature, offset);
    }
}
