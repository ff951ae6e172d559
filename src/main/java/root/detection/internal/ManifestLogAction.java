package root.detection.internal;

import app.rx.functions.ValueAction;

/**
 * Two logging callbacks keyed by actionId: id 0 logs the incoming Boolean with a fixed prefix, and
 * any other id logs a Throwable through logError.
 */
public final class ManifestLogAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public ManifestLogAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            // Serves as doOnNext of the manifest task stream, so it runs before the scheduling
            // subscriber receives the same value.
            case 0:
                String valueOf = String.valueOf((Boolean) obj);
                rootDetectionFeature.logger.info("in setupRemoteManifestDetectionTask enable=" + valueOf);
                return;
            default:
                RootDetectionFeature.logError(rootDetectionFeature, (Throwable) obj);
                return;
        }
    }
}
