/*
 * Callback that receives each new SegmentUIState when it changes.
 */
package app.dashboard.segment;

public interface StatusListener {
    void onStatusChanged(SegmentUIState segmentUIState);
}
