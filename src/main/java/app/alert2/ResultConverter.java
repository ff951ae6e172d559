/*
 * Converts one AlertModel into a SegmentUIState through a single method.
 */
package app.alert2;

import app.dashboard.segment.SegmentUIState;

public interface ResultConverter {

    SegmentUIState convert(AlertModel model);
}
