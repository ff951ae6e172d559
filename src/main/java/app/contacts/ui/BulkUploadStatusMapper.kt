package app.contacts.ui

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaInitialBulkUploadStatus
import cyvero.CyveRoResult

/**
 * Maps the initial bulk upload status to an observable emitting true.
 *
 * Behavior:
 *  - NOT_COMPLETED  -> IllegalStateException("Initial state of contacts uploading")
 *  - PROCESSING     -> IllegalStateException("Initial contacts uploading is already in progress")
 *  - COMPLETED      -> observable of true
 *  - null or other  -> IllegalStateException without message
 */
object BulkUploadStatusMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null or non-CyveRoResult input fails this cast and throws before any status is
        // checked.
        val status = (p1 as CyveRoResult).result as HiyaInitialBulkUploadStatus?

        return when (status) {
            // Only COMPLETED yields a value, so callers see every unfinished status as an error
            // rather than false.
            HiyaInitialBulkUploadStatus.BULK_UPLOAD_NOT_COMPLETED ->
                throw IllegalStateException("Initial state of contacts uploading")
            HiyaInitialBulkUploadStatus.BULK_UPLOAD_PROCESSING ->
                throw IllegalStateException("Initial contacts uploading is already in progress")
            HiyaInitialBulkUploadStatus.BULK_UPLOAD_COMPLETED ->
                rx.internal.util.ScalarSynchronousObservable.create(true)
            else ->
                throw IllegalStateException()
        }
    }
}
