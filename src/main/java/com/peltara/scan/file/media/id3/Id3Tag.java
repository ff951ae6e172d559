package com.peltara.scan.file.media.id3;

import app.assets.StreamBackedAsset;

import java.io.IOException;
import java.io.InputStream;

import mimetype.MimeTypes;

/**
 * An ID3v2 tag at the start of a stream (an MPEG audio file, or the tag that an ISO media ID32 box
 * holds): its version, flags and the size of its frames. The stream is left at the first frame. A
 * stream that does not begin with an ID3v2 header gives a tag that is not valid, and is put back
 * at its start when it can be.
 */
public final class Id3Tag extends StreamBackedAsset {
    public static final int HEADER_SIZE = 10;

    public final boolean valid;
    public final int majorVersion;
    public final int flags;
    /** The size of the frames and padding after the header, as the header gives it. */
    public final long tagSize;

    public Id3Tag(InputStream stream, String name, boolean valid, int majorVersion, int flags, long tagSize) {
        super((int) Math.min(Integer.MAX_VALUE, tagSize + HEADER_SIZE), stream, name, MimeTypes.AUDIO_MPEG);
        this.valid = valid;
        this.majorVersion = majorVersion;
        this.flags = flags;
        this.tagSize = tagSize;
    }

    public final boolean isValid() {
        return valid;
    }

    public static Id3Tag parse(InputStream stream, String name) throws IOException {
        boolean marked = stream.markSupported();
        if (marked) {
            stream.mark(HEADER_SIZE);
        }
        byte[] header = new byte[HEADER_SIZE];
        int read = 0;
        while (read < HEADER_SIZE) {
            int n = stream.read(header, read, HEADER_SIZE - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        boolean valid = read == HEADER_SIZE && header[0] == 'I' && header[1] == 'D' && header[2] == '3'
                && header[3] >= 2 && header[3] <= 4 && (header[6] & 0x80) == 0 && (header[7] & 0x80) == 0
                && (header[8] & 0x80) == 0 && (header[9] & 0x80) == 0;
        if (!valid) {
            if (marked) {
                stream.reset();
            }
            return new Id3Tag(stream, name, false, 0, 0, 0);
        }
        return new Id3Tag(stream, name, true, header[3], header[5] & 0xFF, syncsafe(header, 6));
    }

    /** Four bytes of seven bits each, most significant first. */
    public static long syncsafe(byte[] b, int at) {
        return ((b[at] & 0x7FL) << 21) | ((b[at + 1] & 0x7FL) << 14) | ((b[at + 2] & 0x7FL) << 7) | (b[at + 3] & 0x7FL);
    }
}
