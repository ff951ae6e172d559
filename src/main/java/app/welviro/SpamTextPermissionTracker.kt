/*
 * Works out the spam text setup state and pushes each result into permissionStateProvider. execute
 * merges five sources: app foreground, the feature flag, READ_SMS and READ_CONTACTS grants, and
 * whether the education screen was shown. The two grants come from observePermission, which joins
 * a live permission check with later permission results. execute must be called for any state to
 * be published.
 */
package app.welviro

import android.Manifest
import android.content.SharedPreferences
import app.device2.PermissionChecker
import app.init2.Callback
import app.lazy.SurveyCounts
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.reactive.ValueSubject
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler

internal class SpamTextPermissionTracker constructor(
  private val permissionsChecker: PermissionChecker,
  private val permissionStateObservable: Observable<PermissionResult>,
  sharedPreferences: SharedPreferences,
  private val isSpamTextEducationScreenShown: ValueSubject<Boolean>,
  private val isSpamTextFeatureEnabled: ValueSubject<Boolean>,
  private val permissionStateProvider: ValueSubject<SetupState>,
  private val mainThreadScheduler: Scheduler,
  private val applicationForegroundedObservable: Observable<Boolean>,
  private val backgroundScheduler: Scheduler,
) : Callback {
  private val logger: Logger = LoggerFactory.getLogger(SpamTextPermissionTracker::class.java)

  /**
   * Emits the current grant first, taken from permissionsChecker, then grants from later results
   * for this permission only; results for other permissions are dropped, and a null result or
   * missing grant becomes false.
   */
  fun observePermission(permission: String): Observable<Boolean> {
    val checkResult = PermissionResult(permission, permissionsChecker.checkPermission(permission))

    return permissionStateObservable
        .startWith(checkResult)
        .filter { result -> result?.permission == permission }
        .map { result -> result?.granted ?: false }
  }
   override fun execute() {
    // combineLatest waits until all five sources have emitted, then recomputes on any change. The
    // foreground value is unused in the result, but each emission of it triggers a fresh
    // evaluation. The two grants are ANDed together.
    Observable.combineLatest(
      applicationForegroundedObservable,
      isSpamTextFeatureEnabled,
      observePermission(Manifest.permission.READ_SMS),
      observePermission(Manifest.permission.READ_CONTACTS),
      isSpamTextEducationScreenShown,
    ) { isForeground, sms, contacts, live, complete ->
      SurveyCounts(sms, contacts && live, complete)
    }
        .onBackpressureLatest()
        .map { (featureActivated, permissionsGranted, isEducationScreenShown) ->
          val setupState = if (!featureActivated) SetupState.DISABLED
          else if (permissionsGranted) SetupState.ALL_SET
          else if (isEducationScreenShown) SetupState.PERMISSION_REQUIRED
          else SetupState.SETUP_REQUIRED
          logger.debug("SpamTextPermissionTracker-Result: $setupState")
          // The state is published inside map, so it happens upstream of the observeOn switch.
          // Example: feature on, SMS granted, contacts denied, education shown gives
          // PERMISSION_REQUIRED.
          permissionStateProvider.onNext(setupState)
          return@map setupState
        }
        .subscribeOn(backgroundScheduler)
        .observeOn(mainThreadScheduler)
        .subscribe()
  }
}
