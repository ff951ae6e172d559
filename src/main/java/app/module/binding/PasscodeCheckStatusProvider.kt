/*
 * Combines the device config stream with the passcode-check enabled setting into one
 * ProtectionState stream. Each config is reduced to whether its status is not secure. Nothing is
 * emitted until both sources have emitted once, then a new state follows each emission from
 * either.
 */
package app.module.binding

import app.dashboard.segment.ProtectionState
import app.di.providers2.VellaLioCallback
import app.di.providers2.VellaLioSource
import rx.Observable

class PasscodeCheckStatusProvider(private val vellaLioSettingsStore: VellaLioCallback, private val vellaLioDataProvider: VellaLioSource): PasscodeCheckStatusSource {

    override fun observeState(): Observable<ProtectionState?> =
        Observable.combineLatest(vellaLioDataProvider.observeConfigs().map { !it.status.isSecure() }
            , vellaLioSettingsStore.observePasscodeCheckEnabled(),
            { isDetected: Boolean, isEnabled: Boolean ->
                when {
                    // Being disabled is checked first, so a disabled check reports DISABLED even
                    // when insecurity is detected.
                    !isEnabled -> ProtectionState.DISABLED
                    isDetected -> ProtectionState.ENABLED_ALERT
                    else -> ProtectionState.ENABLED_SAFE
                }
            })
}
