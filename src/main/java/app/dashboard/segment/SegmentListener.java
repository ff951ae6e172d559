/*
 * Callback told which BaseDashboardSegment the user selected.
 */
package app.dashboard.segment;

import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment;

public interface SegmentListener {
    void onSegmentSelected(BaseDashboardSegment baseDashboardSegment);
}
