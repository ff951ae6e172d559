package root.detection.internal;

import app.ralvalio.RootDetectionManager;
import app.rx.functions.ValueAction;

/**
 * Two callbacks keyed by actionId. Id 0 starts or stops seven detection subsystems of the manager
 * in one fixed order, and any other id logs a Throwable. Id 1 is the onError of the enabled
 * observable stream in RootDetectionFeature.
 */
public final class ServiceStateAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public ServiceStateAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            case 0:
                // Driven by the distinct base state stream, so each change flips all seven
                // subsystems together. A repeated value is filtered upstream and never restarts
                // them.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                RootDetectionManager rootDetectionManager = rootDetectionFeature.rootDetectionManager;
                if (booleanValue) {
                    rootDetectionManager.startScan();
                    rootDetectionManager.startMonitor();
                    rootDetectionManager.startReceivers();
                    rootDetectionManager.startTimers();
                    rootDetectionManager.startPolling();
                    rootDetectionManager.startObservers();
                    rootDetectionManager.startReporting();
                    return;
                }
                // Stopping uses the same order as starting: scan first, reporting last.
                rootDetectionManager.stopScan();
                rootDetectionManager.stopMonitor();
                rootDetectionManager.stopReceivers();
                rootDetectionManager.stopTimers();
                rootDetectionManager.stopPolling();
                rootDetectionManager.stopObservers();
                rootDetectionManager.stopReporting();
                return;
            default:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
        }
    }
}
