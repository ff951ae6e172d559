package com.peltara.scan.file.media.id3;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Reads the frames of a valid ID3v2 tag one by one from the tag's stream. A frame whose size
 * reaches past the end of the tag is an anomaly; padding or the end of the tag ends the frames.
 */
public final class Id3FrameReader {
    public final Id3Tag tag;
    public final Id3ReadOptions options;
    public final DataInputStream in;
    /** Bytes of the tag not read yet. */
    public long remaining;

    public Id3FrameReader(Id3Tag tag, Id3ReadOptions options) {
        this.tag = tag;
        this.options = options;
        this.in = new DataInputStream(tag.stream);
        this.remaining = tag.tagSize;
    }

    public final Id3Frame next() throws IOException {
        // ID3v2.2 frames have a three-character id and a three-byte size; later versions four and
        // four, with the size syncsafe from version 4 on, and two flag bytes.
        int headerSize = tag.majorVersion == 2 ? 6 : 10;
        if (remaining < headerSize) {
            return null;
        }
        byte[] header = new byte[headerSize];
        try {
            in.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        remaining -= headerSize;
        if (header[0] == 0) {
            // padding
            return null;
        }
        String id;
        long size;
        int flags = 0;
        if (headerSize == 6) {
            id = new String(header, 0, 3, StandardCharsets.ISO_8859_1);
            size = ((header[3] & 0xFFL) << 16) | ((header[4] & 0xFFL) << 8) | (header[5] & 0xFFL);
        } else {
            id = new String(header, 0, 4, StandardCharsets.ISO_8859_1);
            size = tag.majorVersion == 4 ? Id3Tag.syncsafe(header, 4)
                    : (((header[4] & 0xFFL) << 24) | ((header[5] & 0xFFL) << 16) | ((header[6] & 0xFFL) << 8) | (header[7] & 0xFFL));
            flags = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
        }
        if (size > remaining) {
            throw new Id3TagAnomalyDetected(Id3TagAnomalyDetected.AnomalyType.FRAME_SIZE_OVERFLOW,
                    id + " size " + size + " with " + remaining + " bytes left in the tag");
        }
        Id3Frame frame = new Id3Frame(id, size, flags);
        if (options.keepContent) {
            frame.content = IOUtils.toByteArray(in, size);
        } else {
            IOUtils.skipFully(in, size);
        }
        remaining -= size;
        return frame;
    }
}
