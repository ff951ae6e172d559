/*
 * Turns each segment status update into a dashboard reaction. The first four provisioning states
 * show a pending upgrade or downgrade state on the activity. The fifth hands the UI state and the
 * segment's destination to the activity's presenter, and any other state is ignored. The activity
 * and segment are fixed at construction and shared by every update.
 */
package app.dashboard3;

import app.dashboard.segment.SegmentUIState;
import app.dashboard.segment.StatusListener;
import app.navigation2.Destination;
import app.norredor.PendingStateType;

import com.att.mobilesecurity.ui.dashboard.DashboardActivity;
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment;

public final class UpgradeStateListener implements StatusListener {
    public final DashboardActivity activity;
    public final BaseDashboardSegment segment;

    public UpgradeStateListener(DashboardActivity dashboardActivity, BaseDashboardSegment baseDashboardSegment) {
        this.activity = dashboardActivity;
        this.segment = baseDashboardSegment;
    }

    @Override
    public void onStatusChanged(SegmentUIState segmentUIState) {
        // Branching uses the enum ordinal, so the mapping follows the declaration order of the
        // provisioning-state constants. For example, ordinal 2 shows DOWNGRADE_IN_PROGRESS, and
        // reordering those constants would change which pending state appears.
        int ordinal = segmentUIState.segmentProvisioningState.ordinal();
        DashboardActivity dashboardActivity = this.activity;
        switch (ordinal) {
            case 0:
                dashboardActivity.showState(PendingStateType.UPGRADE_IN_PROGRESS);
                return;
            case 1:
                dashboardActivity.showState(PendingStateType.UPGRADE_FAILED);
                return;
            case 2:
                dashboardActivity.showState(PendingStateType.DOWNGRADE_IN_PROGRESS);
                return;
            case 3:
                dashboardActivity.showState(PendingStateType.DOWNGRADE_FAILED);
                return;
            case 4:
                DashboardPresenterImpl dashboardView = dashboardActivity.getPresenter();
                Destination navigationScreenDataInput = segment.getNavigationScreenDataInput();
                dashboardView.onStateChanged(segmentUIState, navigationScreenDataInput);
                return;
            default:
                return;
        }
    }
}
