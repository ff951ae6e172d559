package com.peltara.scan.file.media.iso;

import app.assets.StreamBackedAsset;

import filetype.FileType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An ISO base media file (MP4, 3GPP) found in a scanned archive, read box by box by the media
 * scanner. Anomalies found while its boxes were read, outside the scanner's checks, are kept here.
 */
public final class IsoMediaAsset extends StreamBackedAsset {
    public final ArrayList<IsoMediaAnomalyDetected> anomalies = new ArrayList<>();

    public IsoMediaAsset(String name, InputStream stream, long size, FileType contentType) {
        super((int) size, stream, name, contentType);
    }

    public final List<IsoMediaAnomalyDetected> getAnomalies() {
        return anomalies;
    }
}
