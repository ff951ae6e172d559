/*
 * Maps a NetworkFeatureCategoryState to a SegmentUIState through its single method.
 */
package app.status4;

import app.dashboard.segment.SegmentUIState;

public interface StateResolver {
    SegmentUIState resolve(NetworkFeatureCategoryState networkFeatureCategoryState);
}
