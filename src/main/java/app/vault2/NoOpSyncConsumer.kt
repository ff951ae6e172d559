package app.vault2

import com.elrilio.shared.models.document.SyncResult

/** Sync callback that ignores the result. */
private object NoOpSyncConsumer : (SyncResult) -> Unit {
    /**
     * Ignores the sync result. Nothing is stored or reported.
     */
    override fun invoke(p1: SyncResult) = Unit
}
