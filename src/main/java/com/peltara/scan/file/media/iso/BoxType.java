package com.peltara.scan.file.media.iso;

/**
 * The ISO base media box types that the media scanner reads: the containers on the way to the
 * checked boxes, the checked boxes themselves, and UNKNOWN for any other four-character code. A
 * container's prefix is the count of fixed bytes before its child boxes; a box's minimum size is
 * the count of fixed fields its definition begins with.
 */
public enum BoxType {
    moov(true, 0, 0),
    trak(true, 0, 0),
    mdia(true, 0, 0),
    minf(true, 0, 0),
    stbl(true, 0, 0),
    // version and flags, entry count
    stsd(true, 8, 8),
    // audio sample entry: reserved, data reference index, version, reserved, channels,
    // sample size, pre-defined, reserved, sample rate
    mp4a(true, 28, 28),
    udta(true, 0, 0),
    // version and flags
    meta(true, 4, 4),
    ilst(true, 0, 0),
    // version and flags, entry count
    stts(false, 0, 8),
    ctts(false, 0, 8),
    stss(false, 0, 8),
    stsc(false, 0, 8),
    // version and flags
    esds(false, 0, 4),
    // reserved, data reference index
    tx3g(false, 0, 8),
    covr(false, 0, 0),
    // 3GPP asset boxes: version and flags, language
    titl(false, 0, 6),
    perf(false, 0, 6),
    auth(false, 0, 6),
    gnre(false, 0, 6),
    albm(false, 0, 6),
    // version and flags, language, year
    yrrc(false, 0, 6),
    // version and flags, language
    ID32(false, 0, 6),
    UNKNOWN(false, 0, 0);

    public final boolean container;
    public final int prefix;
    public final long minimumSize;

    BoxType(boolean container, int prefix, long minimumSize) {
        this.container = container;
        this.prefix = prefix;
        this.minimumSize = minimumSize;
    }

    public final long minimumSize() {
        return minimumSize;
    }

    public final String fourcc() {
        return name();
    }

    public static BoxType of(String fourcc) {
        for (BoxType type : values()) {
            if (type != UNKNOWN && type.name().equals(fourcc)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
