/*
 * Produces a Boolean stream that is true only while location permission counts as granted and the
 * location provider is not reported disabled. Each incoming permission result triggers a fresh
 * check through PermissionChecker rather than reading the result itself. Rx combineLatest pairs
 * the latest grant flag with the latest provider-disabled flag and re-emits whenever either side
 * changes.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.os.Build
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.vpn6.LocationPermissionNames
import permission.model.PermissionResult
import rx.Observable

/**
 * Combines the permission result stream with whether the location provider is off into one Boolean
 * grant stream.
 */
internal class GrantedPermissionStateProvider(
    private val locationProviderHandler: LocationProviderHandler,
    private val permissionStateObservable: Observable<PermissionResult>,
    private val androidVersionUtils: SdkVersion,
    private val permissionsChecker: PermissionChecker
) : PermissionGrantObserver {

    override fun observePermission(): Observable<Boolean> {
        // The seed item makes the grant side emit at once, so combineLatest can produce output as
        // soon as the provider stream emits, before any real permission result arrives.
        val observable = permissionStateObservable.startWith(PermissionResult("", false))
        return Observable.combineLatest(
            observable.map { GrantStateMapper()(it) },
            locationProviderHandler.observeLocationProviderDisabled(),
            { granted: Boolean, connected: Boolean -> PermissionTransitionCombiner(granted, connected) }
        )
    }

    private inner class GrantStateMapper : (PermissionResult?) -> Boolean {
        override fun invoke(t: PermissionResult?): Boolean {
            return when {
                // Below Q any foreground location permission is enough, and below Q without one
                // the else branch gives false. From Q on, both foreground and background are
                // required: for example, foreground granted with background denied on Q gives
                // false.
                SdkVersion.isSdkBelow(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionGranted(LocationPermissionNames.foregroundPermissions) -> {
                    true
                }
                SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q) -> {
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.foregroundPermissions) &&
                            permissionsChecker.anyPermissionGranted(LocationPermissionNames.backgroundPermissions)
                }
                else -> false
            }
        }
    }

    /**
     * The second input is the provider-disabled flag. Granted true with disabled false yields
     * true, and disabled true always yields false.
     */
    private object PermissionTransitionCombiner : (Boolean, Boolean) -> Boolean {
        override fun invoke(permissionGranted: Boolean, locationConnected: Boolean): Boolean {
            return permissionGranted && locationConnected.not()
        }
    }
}
