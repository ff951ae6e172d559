/*
 * Callback that is handed a SegmentUIState as an update.
 */
package app.dashboard.segment;

public interface StatusReceiver {
    void onStatusUpdate(SegmentUIState segmentUIState);
}
