/*
 * Watches the device contacts provider and turns each content change into a true emission on a
 * BehaviorSubject that starts at false. A registered flag kept in ContactsSyncStorage makes
 * register return early while the flag is set. unregister clears that flag, emits false and
 * detaches the observer. Callers subscribe through observeChanges and get the latest value at
 * once.
 */
package contactsync

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.ContactsContract
import app.device2.PermissionChecker
import permission.model.PermissionResult
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class ContactsChangeObserver(
    private val context: Context,
    permissionsChecker: PermissionChecker,
    permissionStateObservable: Observable<PermissionResult>,
    private val contactsSyncStorage: ContactsSyncStorage,
    handler: Handler,
    private val logger: Logger
) :
    ContentObserver(handler), ContactsSyncChangesObserver {

    private val changeSubject: rx.subjects.BehaviorSubject<Boolean> = rx.subjects.BehaviorSubject.create(false)

    override fun unregister() {
        logger.info("Cont-\$Change ContactsSyncChangesObserver unregister")
        contactsSyncStorage.setRegistered(false)
        try {
            changeSubject.onNext(false)
            context.contentResolver.unregisterContentObserver(this)
        } catch (ex: Throwable) {
            logger.error("error during unregistering ContactsSyncChangesObserver", ex)
        }
    }

    override fun register() {
        if (contactsSyncStorage.isRegistered().also { logger.info("Cont-\$Change isRegistered = $it") }) {
            return
        }
        // Reached only when storage says not registered; it detaches any leftover registration and
        // emits false before attaching again.
        unregister()
        // The true argument makes changes under child URIs of the contacts URI also reach
        // onChange.
        context.contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            this
        )
        contactsSyncStorage.setRegistered(true)
    }

    /**
     * Returning true means changes reported as made by this observer itself are still delivered.
     */
    override fun deliverSelfNotifications(): Boolean {
        return true
    }


    /**
     * asObservable hides the subject, so callers cannot push values into it.
     */
    override fun observeChanges(): Observable<Boolean> = changeSubject.asObservable()

    override fun release() {
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        changeSubject.onNext(true)
    }


}
