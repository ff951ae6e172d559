/*
 * Merges the root detection status stream with the feature's enabled setting into one
 * ProtectionState stream. The state is re-evaluated on each emission from either source, once both
 * have emitted at least once.
 */
package app.module.binding

import app.dashboard.segment.ProtectionState
import root.detection.RootDetectionState
import root.detection.internal.RootDetectionFeature
import rx.Observable

class RootDetectionStatusProvider(private val rootDetectionFeatureDatastore: RootDetectionState, private val rootDetectionFeatureManager: RootDetectionFeature) : RootDetectionStatusSource {

    override fun observeState(): Observable<ProtectionState?> =
        Observable.combineLatest(rootDetectionFeatureManager.detectionStatus, rootDetectionFeatureDatastore.observeEnabled(),
            { isDetected: Boolean, isEnabled: Boolean ->
                when {
                    // Checked first, so a disabled feature reports DISABLED even when root is
                    // detected.
                    !isEnabled -> ProtectionState.DISABLED
                    isDetected -> ProtectionState.ENABLED_ALERT
                    else -> ProtectionState.ENABLED_SAFE
                }
            })
}
