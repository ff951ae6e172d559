package com.peltara.scan.file.media.id3;

/**
 * One frame of an ID3v2 tag: its id, the size of its content, its flags, and its content when
 * the reader was asked to keep it.
 */
public final class Id3Frame {
    public final String id;
    public final long size;
    public final int flags;
    public byte[] content;

    public Id3Frame(String id, long size, int flags) {
        this.id = id;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final String toString() {
        return id + " size " + size;
    }
}
