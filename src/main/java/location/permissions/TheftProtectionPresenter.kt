/*
 * Publishes the starting location-based theft-protection statuses and attention flags, then
 * subscribes to permission changes so the locate-device status stays current. Each execute call
 * adds two new subscriptions to the shared subscriptions holder, so repeated calls stack
 * listeners.
 */
package location.permissions

import actions.IndexedActionDispatcher
import app.init2.Callback
import app.init2.ErrorAdapter
import app.notifications.ActionDispatcher
import app.protection3.ProtectionType
import app.protection3.ProtectionsStatus
import com.peltara.shaded.slf4j.Logger
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler
import subscription.removal.IndexedBrandingCallAdapter

class TheftProtectionPresenter(
    val utils: LocationPermissionChecker,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler,
    val protectionsSubject: rx.subjects.BehaviorSubject<Boolean>,
    val theftProtectionSubject: rx.subjects.BehaviorSubject<ProtectionsStatus>,
    val permissionStateObservable: Observable<PermissionResult>
) : Callback {

    val subscriptions: j11.b_2? = j11.e_2.a()

    val logger: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(TheftProtectionPresenter::class.java)

    /**
     * Writes the message and the throwable's string form as one text line, with no stack trace
     * passed to the logger.
     */
    fun logError(error: Throwable) {
        logger.error("error, msg = ${error.message}, throwable = $error;")
    }

    /**
     * Locate-device status needs the required location access, while theft alerts need only
     * granted access. Both attention flags go to the same BehaviorSubject, so after this the
     * subject holds the theft-alerts flag.
     */
    override fun execute() {
        val locateDeviceStatus = utils.hasRequiredLocationAccess()
        theftProtectionSubject.onNext(
            ProtectionsStatus(locateDeviceStatus,
                ProtectionType.THEFT_PROTECTION_LOCATE_DEVICE)
        )

        val dalmeRoStatus = utils.isLocationAccessGranted()
        theftProtectionSubject.onNext(
            ProtectionsStatus(dalmeRoStatus,
                ProtectionType.THEFT_PROTECTION_THEFT_ALERTS)
        )

        val grantsAttentionBy = !utils.hasRequiredLocationAccess()
        protectionsSubject.onNext(grantsAttentionBy)

        val grantsAttentionToTheftBy = !utils.isLocationAccessGranted()
        protectionsSubject.onNext(grantsAttentionToTheftBy)

        // Each permission result runs LocateDeviceRefresher, and errors are routed to
        // ErrorAdapter. The !! throws if the subscriptions holder is null.
        val locateDeviceSubscription = permissionStateObservable.subscribe(IndexedBrandingCallAdapter(10,LocateDeviceRefresher(this)),ErrorAdapter(this,18))
        subscriptions!!.a(locateDeviceSubscription)
        // A second listener on the same permission stream, with its own handlers for values and
        // for errors.
        val stateSubscription = permissionStateObservable.subscribe(IndexedActionDispatcher(this,15),ActionDispatcher(this,19))
        subscriptions.a(stateSubscription)
    }
}
