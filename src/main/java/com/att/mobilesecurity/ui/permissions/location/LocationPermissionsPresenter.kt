/*
 * Decides which step of the location permission flow to show from the SDK level and the grant
 * state of foreground and background location permissions. It then routes the user's choice to a
 * settings screen, a live permission request or the caller's callbacks. showPermissionDialog is
 * the entry point; when nothing is settled it shows a confirmation whose action calls
 * checkAndRequestPermissions, which records the request and checks the state again. Every branch
 * that opens settings tracks the event, and all but the location settings branch also push Unit on
 * settingsOpenedPublishSubject before navigating. A live request goes through
 * waitForPermissionResult, which ties its subscription to locationPermissionSubscription, the same
 * field onDismissed calls into.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.SharedPreferences
import android.os.Build

import analytics2.VpnEventTracker
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.vpn6.LocationPermissionNames
import app.navigation2.Destination
import app.navigation2.Navigator
import permission.model.PermissionManager
import permission.model.PermissionResult
import prefs.putBooleanPreference
import util.addSubscription

import com.peltara.shaded.slf4j.Logger

import rx.Observable
import rx.Scheduler

class LocationPermissionsPresenter(
    private val dialogsHelper: LocationPermissionsRouter,
    private val androidVersionUtils: SdkVersion,
    private val permissionsChecker: PermissionChecker,
    private val locationProviderHandler: LocationProviderHandler,
    private val permissionsRequestHandler: PermissionManager,
    private val permissionsActivityWrapper: PermissionManager.PermissionHost,
    private val permissionStateObservable: Observable<PermissionResult>,
    private val mNetworkSetUpFlowEvent: VpnEventTracker,
    private val sharedPreferences: SharedPreferences,
    private val locationPermissionSubscription: j11.b_2,
    private val appNavigator: Navigator,
    private val settingsOpenedPublishSubject: rx.subjects.PublishSubject<Unit>,
    private val mainThreadScheduler: Scheduler,
    val logger: Logger
) : LocationPermissionCallback {

    /**
     * Makes the same b call on locationPermissionSubscription that waitForPermissionResult makes
     * before it adds a new subscription.
     */
    override fun onDismissed() {
        locationPermissionSubscription.b()
    }

    /**
     * Branches are tried top to bottom and the first match wins, so on Q and later with both
     * permissions granted, a disabled provider is caught before the plain granted case. Example:
     * SDK 29 with foreground granted and background not gives the background settings sheet, and
     * SDK 28 with foreground granted calls onPermissionsGranted(true) at once.
     */
    override fun showPermissionDialog(
        onCancelClick: () -> Unit,
        onPermissionsGranted: (Boolean) -> Unit,
        showRationale: Boolean
    ) {
        when {
            // Below Q only the foreground set is checked, and background permissions play no part.
            androidVersionUtils.isSdkBelow(Build.VERSION_CODES.Q) &&
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND) -> onPermissionsGranted(true)
            // Pre-Q and permanently denied: instead of asking again, the next action opens the app
            // settings page.
            androidVersionUtils.isSdkBelow(Build.VERSION_CODES.Q)
                    && permissionsRequestHandler.isAnyPermanentlyDenied(
                permissionsActivityWrapper,
                LocationPermissionNames.FOREGROUND.toList()
            ) ->
                dialogsHelper.showFirstDialog(
                    onNextClick = {
                        mNetworkSetUpFlowEvent.trackOpenSettings()
                        settingsOpenedPublishSubject.onNext(Unit)
                        appNavigator.navigate(
                            Destination.AppSettings, false
                        )
                    },
                    onCancelClick = { onCancelClick() }
                )
            // Both sets are granted but the provider handler reports location disabled, so the
            // user is offered the device location settings; cancel is a no-op.
            androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND) &&
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.BACKGROUND) &&
                    locationProviderHandler.isLocationProviderDisabled() -> {
                dialogsHelper.showSecondDialog(
                    onNextClick = {
                        mNetworkSetUpFlowEvent.trackOpenSettings()
                        appNavigator.navigate(
                            Destination.LocationSettings, false
                        )
                    },
                    onCancelClick = EmptyUnitFunction
                )
            }
            androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND) &&
                    permissionsChecker.anyPermissionGranted(LocationPermissionNames.BACKGROUND) -> {
                onPermissionsGranted(true)
            }
            // Foreground only: the sheet points to the background location settings screen.
            androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q)
                    && permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND)
                    && !permissionsChecker.anyPermissionGranted(LocationPermissionNames.BACKGROUND) -> {
                showSettingsDialog(onCancelClick, showRationale)
            }
            // Reached only with foreground not granted, since the three branches above cover every
            // foreground-granted case on Q and later; both sets are checked together.
            androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                    permissionsRequestHandler.isAnyPermanentlyDenied(
                        permissionsActivityWrapper,
                        (LocationPermissionNames.FOREGROUND + LocationPermissionNames.BACKGROUND).toList()
                    ) -> {
                showSettingsDialog(onCancelClick, showRationale)
            }
            else -> {
                // Reached when nothing is settled, including Q and later with foreground not
                // granted and not permanently denied, and pre-Q with neither; confirming runs
                // checkAndRequestPermissions with this presenter.
                dialogsHelper.showConfirmation(
                    { checkAndRequestPermissions(this, onPermissionsGranted, onCancelClick, showRationale) },
                    showRationale,
                    onCancelClick
                )
            }
        }
    }

    /**
     * Bottom sheet whose next action tracks the event, signals settingsOpenedPublishSubject and
     * opens background location settings; cancel defers to the caller.
     */
    private fun showSettingsDialog(
        onCancelClick: () -> Unit,
        showRationale: Boolean
    ) {
        dialogsHelper.showBottomSheet(
            onNextClick = {
                mNetworkSetUpFlowEvent.trackOpenSettings()
                settingsOpenedPublishSubject.onNext(Unit)
                appNavigator.navigate(
                    Destination.BackgroundLocationSettings, false
                )
            },
            showRationale = showRationale,
            onCancelClick = { onCancelClick() }
        )
    }

    /**
     * Subscribes for the next matching permission state before asking for foreground permissions,
     * so an observer is already waiting when the request's result is emitted.
     */
    private fun waitForPermissionResult(
        onDismiss: () -> Unit,
        onResult: (Boolean) -> Unit,
        showRationale: Boolean
    ) {
        // permissionGrantedMapper filters, PermissionStateLogger sees each passing item, first()
        // ends after one, and PermissionStateRouter receives it with the callbacks and
        // showRationale; if the source completes with no match, first() errors and that error is
        // only logged.
        val subscription = permissionStateObservable
            .filter(permissionGrantedMapper)
            .doOnNext(PermissionStateLogger(this))
            .first()
            .subscribeOn(mainThreadScheduler)
            .subscribe(
                PermissionStateRouter(this, onResult, onDismiss, showRationale),
                { throwable -> logger.error("Error while observing location permission state", throwable) }
            )
        // b is called on locationPermissionSubscription first, then the new subscription is handed
        // to addSubscription with it.
        locationPermissionSubscription.b()
        subscription.addSubscription(locationPermissionSubscription)

        permissionsRequestHandler.requestPermissions(permissionsActivityWrapper, LocationPermissionNames.FOREGROUND, false)
    }

    companion object {
        private val allLocationPermissions =
            LocationPermissionNames.FOREGROUND + LocationPermissionNames.BACKGROUND

        /**
         * Called from the confirmation action set up in showPermissionDialog. It sets
         * pref_location_permission_requested to true on every call, whatever branch follows, then
         * checks again. It lives in the companion and reaches the presenter's private members
         * through with(presenter).
         */
        fun checkAndRequestPermissions(
            presenter: LocationPermissionsPresenter,
            onPermissionsGranted: (Boolean) -> Unit,
            onCancelClick: () -> Unit,
            showRationale: Boolean
        ): Unit = with(presenter) {
            sharedPreferences.putBooleanPreference("pref_location_permission_requested", true)
            when {
                androidVersionUtils.isSdkBelow(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND) -> onPermissionsGranted(true)
                androidVersionUtils.isSdkBelow(Build.VERSION_CODES.Q)
                        && permissionsRequestHandler.isAnyPermanentlyDenied(
                    permissionsActivityWrapper,
                    LocationPermissionNames.FOREGROUND.toList()
                ) ->
                    dialogsHelper.showFirstDialog(
                        onNextClick = {
                            mNetworkSetUpFlowEvent.trackOpenSettings()
                            settingsOpenedPublishSubject.onNext(Unit)
                            appNavigator.navigate(
                                Destination.AppSettings, false
                            )
                        },
                        onCancelClick = { onCancelClick() }
                    )
                // Unlike showPermissionDialog, there is no provider-disabled check here: both sets
                // granted reports success straight away.
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND) &&
                        permissionsChecker.anyPermissionGranted(LocationPermissionNames.BACKGROUND) -> {
                    onPermissionsGranted(true)
                }

                // Permanently denied on Q and later leads to the app settings page here, not the
                // background sheet that showPermissionDialog uses in this case.
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                        permissionsRequestHandler.isAnyPermanentlyDenied(
                            permissionsActivityWrapper,
                            (LocationPermissionNames.FOREGROUND + LocationPermissionNames.BACKGROUND).toList()
                        ) -> {
                    dialogsHelper.showFirstDialog(
                        onNextClick = {
                            mNetworkSetUpFlowEvent.trackOpenSettings()
                            settingsOpenedPublishSubject.onNext(Unit)
                            appNavigator.navigate(
                                Destination.AppSettings, false
                            )
                        },
                        onCancelClick = { onCancelClick() }
                    )
                }

                // Foreground still denied but not permanently: start a live request and wait for
                // its result.
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionDenied(LocationPermissionNames.FOREGROUND) -> {
                    waitForPermissionResult(onCancelClick, onPermissionsGranted, showRationale)
                }

                // Foreground granted and background not: point to the background location
                // settings.
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q)
                        && permissionsChecker.anyPermissionGranted(LocationPermissionNames.FOREGROUND)
                        && !permissionsChecker.anyPermissionGranted(LocationPermissionNames.BACKGROUND) -> {
                    showSettingsDialog(onCancelClick, showRationale)
                }

                // Any background permission still denied also goes to the background settings
                // sheet.
                androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                        permissionsChecker.anyPermissionDenied(LocationPermissionNames.BACKGROUND) -> {
                    showSettingsDialog(onCancelClick, showRationale)
                }

                else -> {
                    // Fallback, including pre-Q permissions that are neither granted nor
                    // permanently denied: a live foreground request.
                    waitForPermissionResult({ onCancelClick() }, onPermissionsGranted, showRationale)
                }
            }
        }
    }
}
