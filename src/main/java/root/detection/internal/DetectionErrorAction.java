/*
 * One callback class serves three RootDetectionFeature subscriptions, chosen by actionId. Id 0
 * starts a scan and ignores its value; any other id logs the value as a Throwable.
 */
package root.detection.internal;

import app.rx.functions.ValueAction;

public final class DetectionErrorAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public DetectionErrorAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        // A value of the wrong type for the id fails with ClassCastException, so each id must
        // match the pipeline slot it is attached to.
        switch (i) {
            case 0:
                rootDetectionFeature.rootDetectionManager.startScan();
                return;
            case 1:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
            default:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
        }
    }
}
