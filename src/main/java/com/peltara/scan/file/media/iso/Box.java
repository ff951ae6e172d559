package com.peltara.scan.file.media.iso;

import java.io.InputStream;

/**
 * One box of an ISO base media file: its type, its four-character code, its offset and size as
 * its header gives them (header included), and, for a box whose children are not read, its data.
 */
public final class Box {
    public final BoxType type;
    public final String fourcc;
    public final long offset;
    public final long size;
    public final int headerSize;
    public InputStream data;

    public Box(BoxType type, String fourcc, long offset, long size, int headerSize) {
        this.type = type;
        this.fourcc = fourcc;
        this.offset = offset;
        this.size = size;
        this.headerSize = headerSize;
    }

    /**
     * The size of the box after its header; negative when the header declares less than itself.
     */
    public final long dataSize() {
        return size - headerSize;
    }

    @Override
    public final String toString() {
        return fourcc + " at " + offset + " size " + size;
    }
}
