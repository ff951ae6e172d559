/*
 * Logs contact sync errors through the target's logger, chosen by kind. Kind 0 puts the
 * throwable's text into the ContactsSyncManagerImpl message itself. Any other kind passes the
 * throwable to ContactsSyncStorageImpl's slf4j logger as an argument, so its stack trace is logged
 * too.
 */
package contactsync

import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncManagerImpl
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncStorageImpl

class SyncErrorHandler(val target: Any?, val kind: Int) : rx.functions.Action1<Throwable?> {
    override fun call(throwable: Throwable?) {
        when (kind) {
            0 -> (target as ContactsSyncManagerImpl).logger.error("Cont-Del error while syncing contacts {$throwable}")
            else -> (target as ContactsSyncStorageImpl).logger.error(
                "Cont-Storage error during getting synchronized contacts",
                throwable
            )
        }
    }
}
