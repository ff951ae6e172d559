package errors

import java.util.UUID

/**
 * Why a push registration worker failed: the back end answered with an HTTP error, or the worker
 * failed without one. Both carry the request's transaction id, the error text and the work id.
 */
sealed class PushFailure(val transactionId: String, val message: String, val workId: UUID) {
    class HttpError(transactionId: String, message: String, workId: UUID, val httpCode: Int) :
        PushFailure(transactionId, message, workId)

    class WorkerError(transactionId: String, message: String, workId: UUID) :
        PushFailure(transactionId, message, workId)
}
