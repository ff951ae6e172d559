package root.detection.internal;

import app.ralvalio.RootDetectionManager;
import app.rx.functions.ValueAction;

/**
 * Three RootDetectionFeature callbacks keyed by actionId. Id 0 starts or stops the FSM trigger,
 * core checks and status reporter together; id 1 activates or deactivates the manager's service;
 * any other id logs a Throwable.
 */
public final class ReactivePathAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public ReactivePathAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            case 0:
                // Fed directly by the distinct base state stream, so only changed values arrive.
                // Start and stop call the three parts in the same order.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                RootDetectionManager rootDetectionManager = rootDetectionFeature.rootDetectionManager;
                if (booleanValue) {
                    rootDetectionManager.startFsmTrigger();
                    rootDetectionManager.startCoreChecks();
                    rootDetectionManager.startStatusReporter();
                    return;
                }
                rootDetectionManager.stopFsmTrigger();
                rootDetectionManager.stopCoreChecks();
                rootDetectionManager.stopStatusReporter();
                return;
            case 1:
                // Fed by the base state combined with the remote enabled flag, so the service
                // follows that combined value rather than the base state alone.
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                RootDetectionManager rootDetectionManager2 = rootDetectionFeature.rootDetectionManager;
                if (booleanValue2) {
                    rootDetectionManager2.activateService();
                    return;
                } else {
                    rootDetectionManager2.deactivateService();
                    return;
                }
            default:
                // Used as the onError of the stream that toggles the reactive path.
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
        }
    }
}
