/*
 * Builds a stream of ProtectionState from the paid flag and email in the account settings, the
 * threat controller's readiness and pending flags, and the grant state of two permission groups.
 * Each input starts with its current value through startWith, so combineLatest can emit at once
 * instead of waiting for every source to fire. The combined values are turned into an
 * EntitlementStatus by a fixed priority, and that status's ProtectionState is what is emitted. A
 * fresh chain is assembled on every read of observeState.
 */
package app.entitlement3

import account2.AccountSettingsProvider
import app.dashboard.segment.ProtectionState
import app.device.ThreatController
import app.device2.PermissionChecker
import permission.model.PermissionResult
import rx.Observable

/**
 * Combines the account settings, the theft alerts settings and the permission state
 * to calculate the protection state
 */
 class SolmeTiaStateSource (
    private val account: AccountSettingsProvider,
    private val solmeTiaSettings: ThreatController,
    private val permissionStateObservable: Observable<PermissionResult>,
    private val permissionsChecker: PermissionChecker
) : EntitlementSource {

    /**
     * Each read returns a new cold chain, so two subscribers each subscribe separately to the
     * account, controller and permission sources.
     */
    override val observeState: Observable<ProtectionState>
        get() {
            val isEntitled = account.observeSettings().map ({
                it.isPaid
            })

            // The value carried by a history emission is ignored and getIsReady() is read again
            // instead, so any history change re-samples readiness.
            val isSolmeTiaReady = solmeTiaSettings.getHistory()
                .map ({ solmeTiaSettings.getIsReady() })
                .startWith( solmeTiaSettings.getIsReady())

            // Each permission group reports its latest grant state, starting with the current one.
            val filesystemPermissionObservable = permissionStateObservable
                .filter ({
                    it?.permission in PermissionNames.FILESYSTEM_PERMISSIONS
                })
                .map ({
                    // A result with no value counts as not granted.
                    it?.granted ?: false
                })
                .startWith( permissionsChecker.anyPermissionGranted (PermissionNames.FILESYSTEM_PERMISSIONS))

            // Same shape as the filesystem stream, but for the ANDROIDX group, seeded with whether
            // any permission in that group is granted now.
            val androidXPermissionObservable = permissionStateObservable
                .filter ({
                    it?.permission in PermissionNames.ANDROIDX_PERMISSIONS
                })
                .map ({
                     it?.granted ?: false
                })
                .startWith( permissionsChecker.anyPermissionGranted (PermissionNames.ANDROIDX_PERMISSIONS))

            // Both groups must be granted: filesystem true with androidx false gives false.
            val permissionObservable = Observable
                .combineLatest(filesystemPermissionObservable
                , androidXPermissionObservable,
                { a: Boolean, b: Boolean -> a && b })

            // Registered means the email is non-null and not blank: null or "  " both give false.
            val isSolmeTiaRegisteredObservable = account.observeSettings().map ({
                it.email?.isNotBlank() ?: false
            })

            // Priority: not paid wins over everything; otherwise registered and pending are both
            // required; then readiness, then permission. For example, paid, registered, pending,
            // ready and missing permission gives SetupNeededStatusOther, while paid but
            // unregistered gives SetupNeededStatusAlt.
            val isSolmeTiaEnabledObservable = Observable
                .combineLatest(isEntitled,
                    isSolmeTiaReady,
                permissionObservable,
                isSolmeTiaRegisteredObservable,
                solmeTiaSettings.status
                    .map ({ solmeTiaSettings.isPending })
                    .startWith(solmeTiaSettings.isPending)
                ,
                { isEntitled: Boolean,
                  isSolmeTiaReady: Boolean,
                  hasPermission: Boolean,
                  isPortalRegistered: Boolean,
                  isSolmeTiaEnabledRemote: Boolean ->
                    when {
                        !isEntitled -> EntitlementStatus.NotEntitledStatus

                        (isPortalRegistered && isSolmeTiaEnabledRemote) -> {
                            if (!isSolmeTiaReady) {
                                EntitlementStatus.SetupNeededStatus
                            } else {
                                if (!hasPermission) {
                                    // The labelled return exits the combiner lambda with this
                                    // status, not observeState.
                                    return@combineLatest EntitlementStatus.SetupNeededStatusOther
                                }
                                return@combineLatest EntitlementStatus.EnabledSafeStatus
                            }
                        }
                        else ->
                            EntitlementStatus.SetupNeededStatusAlt
                    }
                }
            )

            return isSolmeTiaEnabledObservable.map ({ it.status})
        }

}
