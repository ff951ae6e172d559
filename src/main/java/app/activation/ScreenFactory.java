/*
 * Turns a calls feature category state into its dashboard segment UI state.
 */
package app.activation;

import app.dashboard.segment.SegmentUIState;

public interface ScreenFactory {
    SegmentUIState create(CallsFeatureCategoryState callsFeatureCategoryState);
}
