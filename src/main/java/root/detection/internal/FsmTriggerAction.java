package root.detection.internal;

import app.ralvalio.RootDetectionManager;
import app.rx.functions.ValueAction;

/**
 * Multiplexes three RootDetectionFeature callbacks by actionId. Id 0 logs an error, id 1 logs the
 * incoming flag, and any other id switches the manager's reactive path on or off.
 */
public final class FsmTriggerAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public FsmTriggerAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            case 0:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
            // Attached as doOnNext on the stream that combines base state with the remote flag, so
            // it only records the value before the subscriber acts on it.
            case 1:
                String valueOf = String.valueOf((Boolean) obj);
                rootDetectionFeature.logger.info("in setupFsmTriggerReactivePath enable=" + valueOf);
                return;
            default:
                // Used as the onNext of the stream that combines base state with the schedulerA
                // group. distinctUntilChanged upstream keeps a repeated value from toggling the
                // path again.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                RootDetectionManager rootDetectionManager = rootDetectionFeature.rootDetectionManager;
                if (booleanValue) {
                    rootDetectionManager.activateReactivePath();
                    return;
                } else {
                    rootDetectionManager.deactivateReactivePath();
                    return;
                }
        }
    }
}
