/*
 * Watches for READ_CONTACTS being withdrawn while the contacts feature is on and the app is in the
 * foreground, and then sets the revoke sheet preference and clears contact sync data. execute
 * joins feature, foreground, permission and revokeSubject values in one combineLatest, passes only
 * changes into the revoked state, and acts only when contacts sync is available.
 */
package app.contacts.sync

import android.Manifest
import android.content.SharedPreferences
import android.database.ContentObserver
import android.os.Handler
import app.account3.CallbackDispatcher
import app.analytics8.ActionDispatcher2
import app.animation.AppUtils
import app.device2.PermissionChecker
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory
import app.oidctoken.StatusSource
import com.peltara.shaded.slf4j.Logger
import contactsync.ContactsSyncManager
import rx.subjects.PublishSubject
import lifecycle.ActivityLifecycleEvent
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler

class ContactsPermissionRevokeObserver(
    val permissionsChecker: PermissionChecker,
    val oidcPermissionProvider: StatusSource,
    val cleanUpContactHandler: CleanUpContactHandler,
    val permissionStateObservable: Observable<PermissionResult>,
    val contactsSyncManager: ContactsSyncManager,
    val lifecycleEventObservable: Observable<ActivityLifecycleEvent>,
    val sharedPreferences: SharedPreferences,
    val mainThreadScheduler: Scheduler,
    val backgroundScheduler: Scheduler,
    handler: Handler,
    val applicationForegroundedObservable: Observable<Boolean>
) : Callback, ContentObserver(handler) {
    val logger: Logger = LoggerFactory.getLogger(ContactsPermissionRevokeObserver::class.java)
    val revokeSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Each call adds a fresh set of subscriptions to the lifecycle and combined streams.
     */
    override fun execute() {
        // Every lifecycle event publishes the current flag and then flips it.
        lifecycleEventObservable.subscribe {
            revokeSubject.onNext(revokeSheetShown)
            revokeSheetShown  = !revokeSheetShown
        }
        // revokeSubject has no subscribers yet at this point, so this value reaches no one and
        // only flips the shared flag that startWith reads below; for example, with the flag false,
        // false is published, the flag becomes true, and the chain is seeded with true.
        revokeSubject.onNext(revokeSheetShown)
        revokeSheetShown = !revokeSheetShown
        val myContactsFeatureObservable = oidcPermissionProvider.observeEnabled()
        // Seeded with a current permission check so combineLatest has a permission value before
        // any change is reported.
        val contactsPermissionObservable = permissionStateObservable
            .startWith(
                PermissionResult(
                    Manifest.permission.READ_CONTACTS,
                    permissionsChecker.checkPermission(Manifest.permission.READ_CONTACTS)
                )
            )
            .filter(ReadContactsPermissionMatcher)
            .map(PermissionGrantedPredicate)
        @Suppress("UNCHECKED_CAST")
        val sheetShownPermissionRevokedObservable = revokeSubject
            .asObservable()
            .startWith(revokeSheetShown)
        // distinctUntilChanged lets only transitions through, so the repeated emissions caused by
        // lifecycle toggles lead to one cleanup per move into the revoked state.
        Observable.combineLatest(
            myContactsFeatureObservable,
            applicationForegroundedObservable,
            contactsPermissionObservable,
            sheetShownPermissionRevokedObservable,
            RevokeSheetCombiner
        )
            .distinctUntilChanged()
            .filter { permissionRevoked -> permissionRevoked }
            .observeOn(backgroundScheduler)
            .flatMap { contactsSyncManager.isContactsSyncAvailable().toObservable() }
            .filter { syncEnabled -> syncEnabled }
            .observeOn(mainThreadScheduler)
            .subscribe(
                { needToShowSheet ->
                    AppUtils.putBooleanPreference(
                        sharedPreferences,
                        "NeedShowContactPermissionRevokeSheet",
                        true
                    )
                    // Cleanup runs on the background scheduler, and its success is logged by
                    // RevokeDeactivationLogger.
                    cleanUpContactHandler.cleanUpContactsData()
                        .subscribeOn(backgroundScheduler)
                        .subscribe(
                            RevokeDeactivationLogger(this@ContactsPermissionRevokeObserver),
                            CallbackDispatcher(this@ContactsPermissionRevokeObserver, 9)
                        )
                }, ActionDispatcher2(this, 16)
            )
    }

    companion object {
        /**
         * A static field through JvmField, shared by every instance and flipped on each lifecycle
         * event.
         */
        @JvmField
        var revokeSheetShown = false
    }
    object RevokeSheetCombiner : (Boolean, Boolean, Boolean, Boolean) -> Boolean {
            /**
             * True only when the feature is on, the app is foregrounded and the permission is not
             * granted; for example, true, true, false gives true.
             */
            override fun invoke(
                myContactsFeature: Boolean,
                applicationForeground: Boolean,
                permissionState: Boolean,
                sheetShown: Boolean
            ) = myContactsFeature && applicationForeground && !permissionState
    }
}
