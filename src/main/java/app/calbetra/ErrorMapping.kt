/*
 * Converts results and errors from app.account4 into this package's error types, copying the
 * fields one by one. The first two functions handle their own specific cases first. They then pass
 * every remaining account4 ApiError to toApiError, which maps each one onto the matching local
 * ApiError. That local result is valid for both return types because ApiError implements
 * SocialMediaMonitoringError and AlertError.
 */
package app.calbetra

import app.account4.ActivationError
import app.account4.AddAccountResult
import app.account4.ApiError as AccountApiError

/**
 * AccountApiError.UserNotFound is matched before the general AccountApiError branch and built here
 * directly, giving the same value toApiError would give. Branch order matters because every later
 * case would otherwise be caught first.
 */
public fun AddAccountResult.toUiState(): SocialMediaMonitoringError {
    return when (this) {
        is AddAccountResult.NotActive -> SocialMediaMonitoringError.NotActive(message = this.message)
        is AddAccountResult.NotFound -> SocialMediaMonitoringError.AccountNotFound(
            transactionId = transactionId,
            message = errorMessage
        )
        is AddAccountResult.AlreadyAdded -> SocialMediaMonitoringError.AlreadyAdded(
            transactionId = transactionId,
            message = errorMessage
        )
        is AccountApiError.UserNotFound -> app.calbetra.ApiError.UserNotFound(
            transactionId = transactionId,
            errorMessage = errorMessage
        )
        is AccountApiError -> this.toApiError()
    }
}

/**
 * Works like toUiState for activation failures: NotActive keeps only its message, AlertNotFound
 * passes errorMessage on as message, and any account4 ApiError goes through toApiError.
 */
public fun ActivationError.toUiAction(): AlertError {
    return when (this) {
        is ActivationError.NotActive -> AlertError.NotActive(message = this.message)
        is ActivationError.AlertNotFound -> AlertError.AlertNotFound(
            transactionId = transactionId,
            message = errorMessage
        )
        is AccountApiError -> this.toApiError()
    }
}

/**
 * Each case keeps transactionId and errorMessage, and copies errorCode or fields where the source
 * has them. UnknownError becomes Unknown.
 */
public fun AccountApiError.toApiError(): app.calbetra.ApiError {
    return when (this) {
        is AccountApiError.NetworkOffline -> app.calbetra.ApiError.NetworkOffline(
            transactionId = transactionId,
            errorMessage = errorMessage
        )
        is AccountApiError.ErrorResponse -> app.calbetra.ApiError.ErrorResponse(
            transactionId = transactionId,
            errorMessage = errorMessage,
            errorCode = errorCode
        )
        is AccountApiError.MissingRequiredParameter -> app.calbetra.ApiError.MissingRequiredParameter(
            transactionId = transactionId,
            errorMessage = errorMessage,
            fields = fields
        )
        is AccountApiError.InvalidParameterValue -> app.calbetra.ApiError.InvalidParameterValue(
            transactionId = transactionId,
            errorMessage = errorMessage,
            fields = fields
        )
        is AccountApiError.UserNotFound -> app.calbetra.ApiError.UserNotFound(
            transactionId = transactionId,
            errorMessage = errorMessage
        )
        is AccountApiError.UnknownError -> app.calbetra.ApiError.Unknown(
            transactionId = transactionId,
            errorMessage = errorMessage
        )
    }
}
