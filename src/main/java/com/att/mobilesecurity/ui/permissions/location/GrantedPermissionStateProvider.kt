package com.att.mobilesecurity.ui.permissions.location

import app.vpn.Func1Adapter
import android.os.Build
import dailycheckin.TwoArgDelegate
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.vpn6.LocationPermissionNames
import permission.model.PermissionResult
import rx.Observable

/**
 * Combines the permission result stream with observeForeground() into one Boolean grant stream.
 */
internal class GrantedPermissionStateProvider(
    private val locationProviderHandler: PermissionStatusSource,
    private val permissionStateObservable: Observable<PermissionResult>,
    private val androidVersionUtils: SdkVersion,
    private val permissionsChecker: PermissionChecker
) : PermissionGrantObserver {

    override fun observePermission(): Observable<Boolean> {
        val observable = permissionStateObservable.startWith(PermissionResult("", false))
        return Observable.combineLatest(
            observable.F(Func1Adapter(15, GrantStateMapper())),
            locationProviderHandler.observeForeground(),
            TwoArgDelegate(PermissionTransitionCombiner, 9)
        )
    }

    private inner class GrantStateMapper : (PermissionResult?) -> Boolean {
        override fun invoke(t: PermissionResult?): Boolean {
            return when {
                // Below Q a foreground grant is enough. From Q up a background grant is also
                // required, so foreground alone yields false.
                androidVersionUtils.isSdkBelow(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionGranted(LocationPermissionNames.foregroundPermissions) -> {
                    true
                }
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) -> {
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.foregroundPermissions) &&
                            permissionsChecker.anyPermissionGranted(LocationPermissionNames.backgroundPermissions)
                }
                else -> false
            }
        }
    }

    private object PermissionTransitionCombiner : (Boolean, Boolean) -> Boolean {
        override fun invoke(permissionGranted: Boolean, locationConnected: Boolean): Boolean {
            // True only when permission is granted and locationConnected is false; e.g. (true,
            // true) gives false.
            return permissionGranted && locationConnected.not()
        }
    }
}
