/*
 * Action0 whose call() branches on a case id fixed at construction. Some cases only read a static
 * member of another class, others do nothing, and any id outside 0 to 8 logs a VPN subscription
 * message.
 */
package app.warning;

import app.addservice.BreachNewsViewModel;
import rx.functions.Action0;

import com.att.mobilesecurity.ui.dashboard.DashboardActivity;
import com.peltara.shaded.slf4j.Logger;

import vpn.service.VpnConflictDetector;

public final class ActionRunner implements Action0 {
    /**
     * Set once in the constructor. Values 1 and 4 to 8 make call() do nothing, and negative or
     * larger values reach the default branch.
     */
    public final int caseId;

    public ActionRunner(int i) {
        this.caseId = i;
    }

    @Override
    public final void call() {
        // cases 0, 2 and 3 only touch a static field so that its class gets loaded
        switch(caseId) {
            case 0:
                LoggerHolder.logger.getClass();
                break;
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 2:
                Logger logger = BreachNewsViewModel.LOG;
                break;
            case 3:
                int requestCode = DashboardActivity.requestCode;
                break;
            default:
                VpnConflictDetector.LOG.info("[vpn-service] High Priority VPN observable subscribed");
                break;
        }
    }
}
