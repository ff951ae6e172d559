/*
 * Starts a full contact sync once the contacts feature is enabled, READ_CONTACTS is granted, the
 * app is foregrounded and local sync is still off. execute combines those three streams, checks
 * availability on the background scheduler and hands off to SyncTriggerFunction, which marks sync
 * as enabled. That enabled flag turns later combined values false, so the trigger fires again only
 * after storage is disabled once more, as ContactsCleanup does.
 */
package app.contacts.sync

import android.Manifest
import android.database.ContentObserver
import android.os.Handler
import app.contacts.ui.ContactsEnabledSource
import app.contacts.ui.ContactsSyncRepository
import app.device2.PermissionChecker
import app.hiya.CyveRoApi
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory
import app.oidctoken.StatusSource
import com.peltara.shaded.slf4j.Logger
import contactsync.ContactsSyncChangesObserver
import contactsync.ContactsSyncManager
import contactsync.ContactsSyncStorage
import permission.model.PermissionResult
import rx.Completable
import rx.Observable
import rx.Scheduler

class ContactsPermissionSyncObserver(
    val permissionsChecker: PermissionChecker,
    val permissionStateObservable: Observable<PermissionResult>,
    val oidcPermissionProvider: StatusSource,
    val myContactsSectionStateManager: ContactsSyncRepository,
    val callsDataProvider: CyveRoApi,
    val contactsSyncStorage: ContactsSyncStorage,
    val uploadContactsHandler: ContactsEnabledSource,
    val cleanUpContactHandler: CleanUpContactHandler,
    val contactsSyncManager: ContactsSyncManager,
    val contactsSyncChangesObserver: ContactsSyncChangesObserver,
    val backgroundScheduler: Scheduler,
    handler: Handler,
    val applicationForegroundedObservable: Observable<Boolean>
) : Callback, ContentObserver(handler) {
    val logger: Logger = LoggerFactory.getLogger(ContactsPermissionSyncObserver::class.java)
    override fun execute() {
        val myContactsFeatureObservable = oidcPermissionProvider.observeEnabled()
        // Seeded with the current check so the combined stream can emit before any permission
        // change arrives.
        val contactsPermissionObservable = permissionStateObservable
            .startWith(
                PermissionResult(
                    Manifest.permission.READ_CONTACTS,
                    permissionsChecker.checkPermission(Manifest.permission.READ_CONTACTS)
                )
            )
            .filter(ReadContactsPermissionFilter)
            .map(PermissionGrantStateMapper)

        // isEnabled is read on each combined emission rather than observed, so a change to it
        // alone emits nothing. Example: feature, permission and foreground all true with sync off
        // gives true, which passes distinctUntilChanged once; after the trigger enables storage,
        // the next emission computes false and the filter drops it.
        Observable.combineLatest(
            myContactsFeatureObservable, contactsPermissionObservable,
            applicationForegroundedObservable
        ) { myContactsFeature, permissionState, foreground ->
            myContactsFeature && permissionState && foreground && !contactsSyncStorage.isEnabled()
        }
            .distinctUntilChanged()
            .filter { syncEnabled -> syncEnabled }
            .observeOn(backgroundScheduler)
            .flatMap { contactsSyncManager.isContactsSyncAvailable().toObservable() }
            .filter { syncEnabled -> syncEnabled }
            .flatMapCompletable {
                // Upstream only lets true through, so the sync is triggered as enabled.
                Completable.c { SyncTriggerFunction(this@ContactsPermissionSyncObserver).invoke(true) }
            }
            .subscribe(
                { logger.info("Cont-Sync startHiyaFullSyncIfNecessary success") },
                { logger.error("Cont-Sync startHiyaFullSyncFlow error") }
            )
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

}
