/*
 * Thrown by the ID3 frame reader when a frame's declared size exceeds the bytes left in the tag;
 * the message leads with the kind's name.
 */
package com.peltara.scan.file.media.id3;

import java.io.IOException;

/**
 * An irregularity found while reading an ID3v2 tag.
 */
public final class Id3TagAnomalyDetected extends IOException {

    public enum AnomalyType {
        FRAME_SIZE_OVERFLOW
    }

    public final AnomalyType type;

    public Id3TagAnomalyDetected(AnomalyType type, String message) {
        super(type.name() + ": " + message);
        this.type = type;
    }
}
