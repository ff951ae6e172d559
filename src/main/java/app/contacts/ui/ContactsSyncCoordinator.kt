/*
 * Runs a contact upload as one Rx chain. It observes the contact list, then sets the section state
 * and calls the start callbacks on observeScheduler. For a non-empty list it clears the stored
 * synced contacts, resets the change observer and uploads, using subscribeScheduler. Finally it
 * sets ACTIVE and reports success or failure back on observeScheduler. The subscription is added
 * to the disposables container, so it ends when that container is cleared.
 */
package app.contacts.ui

import android.content.SharedPreferences
import app.animation.IdentityTextTransformation
import app.companion.HiyaErrorCallback
import app.device2.PermissionChecker
import app.hiya.CyveRoApi
import app.subscription2.SubscriptionContainer
import app.util.addSubscription
import app.account3.IndexedAction1Alt
import app.account3.IndexedFunc1
import app.account3.MapFunctionDispatcher
import app.account3.RxFunctionAdapter
import com.peltara.shaded.slf4j.Logger
import contactlist.ContactListApi
import contactsync.ContactsSyncChangesObserver
import contactsync.ContactsSyncStorage
import contactsync.ContactsSyncTask
import app.breach3.DispatchRunnable
import app.analytics6.IndexedActionDispatcher
import com.peltara.shaded.slf4j.LoggerFactory
import mainthread.MainThreadScheduler
import permission.model.PermissionManager
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler
import tasks.TaskExecutor

class ContactsSyncCoordinator(
    val contactListApi: ContactListApi,
    contactsRepository: DefaultContactsUploadChecker,
    val contactsSyncTaskExecutor: TaskExecutor<ContactsSyncTask>,
    val callsDataProvider: CyveRoApi,
    val hiyaErrorHandler: HiyaErrorCallback,
    val myContactsSectionStateManager: AlertListState,
    val contactsSyncChangesObserver: ContactsSyncChangesObserver,
    val contactsSyncStorage: ContactsSyncStorage,
    val disposables: SubscriptionContainer,
    val permissionsChecker: PermissionChecker,
    val accountSelector: PermissionManager,
    val accountSelectionListener: PermissionManager.PermissionHost,
    val permissionStateObservable: Observable<PermissionResult>,
    val ioScheduler: SubscriptionContainer,
    observeScheduler: MainThreadScheduler,
    subscribeScheduler: rx.Scheduler,
    val sharedPreferences: SharedPreferences
) {
    /**
     * Kept as the ContactsUploadChecker type, although the constructor takes the default
     * implementation.
     */
    val contactsRepository: ContactsUploadChecker = contactsRepository

    val observeScheduler: Scheduler = observeScheduler

    val subscribeScheduler: Scheduler = subscribeScheduler

    val logger: Logger = LoggerFactory.getLogger(ContactsSyncCoordinator::class.java)

    /**
     * PermissionGateAction checks this list before starting a sync, and AccountPermissionCheck
     * checks results against it.
     */
    val requiredPermissions = arrayOf(
        "android.permission.READ_CONTACTS"
    )

    fun startContactsSync(
        onNoContacts: () -> Unit,
        onUploadStarted: () -> Unit,
        onSyncSucceeded: () -> Unit,
        onSyncFailed: () -> Unit
    ) {
        // Each emitted list becomes a single flag, true when it is empty. For example, an empty
        // list gives true and nothing is uploaded.
        val subscription = contactListApi.observeContacts().map(IndexedFunc1(29) { (it as List<*>).isEmpty() }).observeOn(observeScheduler)
            .doOnNext(IndexedAction1Alt(18) { isEmpty ->
                isEmpty as Boolean

                // An empty list marks the section INACTIVE and stops here, because the filter
                // below drops true flags.
                if (isEmpty) {
                    myContactsSectionStateManager.updateState(ContactsSyncStatus.INACTIVE)
                    onNoContacts()
                } else {
                    onUploadStarted()
                    myContactsSectionStateManager.updateState(ContactsSyncStatus.UPLOADING)
                }

            }).observeOn(subscribeScheduler).filter(
            // Only a non-empty contact list goes on to the upload
            RxFunctionAdapter(25) { !(it as Boolean) }).flatMapSingle(ClassifyingAction(0) {
            // Stores an empty set as the synced contacts before any upload, so the stored record
            // starts empty for this run.
            rx.Single(rx.l_2(contactsSyncStorage.saveSyncedContacts(setOf()), BlockListChecker()))
        }).flatMapSingle(MapFunctionDispatcher(28) {
            // Resets the change observer before uploading, so changes seen before this upload are
            // not carried into it.
            contactsSyncChangesObserver.reset()
            contactsRepository.uploadContacts().y().b0().d(DispatchRunnable(this, 7))
                .e(IndexedAction1Alt(19, ContactsUploadResultAction(this)))
        }).subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe(IndexedActionDispatcher(21) { success ->
                success as Boolean

                // ACTIVE is set whether the upload reported true or false; only the callback
                // differs.
                myContactsSectionStateManager.updateState(ContactsSyncStatus.ACTIVE)
                if (success) {
                    // A successful upload sets the revoke-alert-dismissed flag back to false.
                    IdentityTextTransformation.putBooleanPreference(
                        sharedPreferences,
                        "MyContactRevokeAlertDismissedKey", false
                    )

                    onSyncSucceeded()

                } else {
                    // Errors anywhere in the chain go to the BitmapConfigs handler below, which is
                    // also given onSyncFailed.
                    onSyncFailed()
                }

            }, BitmapConfigs(this,
                onSyncFailed, 0 ))
        // Registering the subscription with disposables ties its lifetime to that container.
        subscription.addSubscription(disposables)
    }


}
