package com.peltara.scan.file.media.iso;

import app.assets.AssessmentRecord;
import app.assets.Asset;
import app.assets.Heuristic;
import app.assets.Scanner2;
import app.scan5.HeuristicType;

import java.io.IOException;
import java.util.Optional;

/**
 * An irregular box found in an ISO base media file: its kind and the box.
 */
public final class IsoMediaAnomalyDetected extends IOException {

    public enum AnomalyType {
        BOX_SIZE_OVERFLOW,
        BOX_DATA_SIZE_OVERFLOW,
        BOX_DATA_SIZE_INSUFFICIENT,
        BOX_DATA_SIZE_ENTRY_COUNT_OVERFLOW,
        ESDS_BOX_MALFORMED,
        ID32_BOX_FRAME_SIZE_OVERFLOW
    }

    public final AnomalyType type;

    public final Box box;

    public IsoMediaAnomalyDetected(AnomalyType type, Box box) {
        super(type.name() + " in " + box);
        this.type = type;
        this.box = box;
    }

    /**
     * Reports the anomaly as a finding on the asset: assessed under the id of the reporting
     * heuristic's type, with the anomaly's kind as the finding's primary id.
     */
    public final void report(Asset asset, Scanner2 scanner, Heuristic heuristic) {
        scanner.report(asset, new AssessmentRecord(HeuristicType.fromIHeuristic(heuristic).getValue(), heuristic,
                Optional.of(Integer.valueOf(type.ordinal())), Optional.empty(), false));
    }
}
