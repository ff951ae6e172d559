/*
 * Turns a server ErrorResponse into one typed ServiceError in two passes. First the uppercased
 * error code is matched against known codes, and only if none matches does the HTTP status choose
 * the type. Most code matches replace the server message with ErrorCode's fixed description, while
 * status fallbacks keep the server's message. Every path returns, so each call yields exactly one
 * error object.
 */
package api.errors

import response.ErrorResponse

object ErrorMapper {
    fun fromResponse(response: ErrorResponse, endpoint: String): ServiceError {
        // Uppercasing makes code matching case-insensitive: no_record becomes NO_RECORD and yields
        // NoRecordError with "Record not found", whatever message the server sent. Branches are
        // tried top to bottom.
        when (response.getErrorCode().uppercase()) {
            "INTERNAL_SERVER_ERROR" -> {
                // This branch matches a literal because the enum entry is named SERVER_ERROR, so a
                // response code of SERVER_ERROR matches no branch and falls through to the status
                // check.
                return ServerFailure.ServerError(
                    endpoint,
                    ErrorCode.SERVER_ERROR.getDescription(),
                    response.getStatus()
                )
            }

            ErrorCode.MISSING_AUTH_TOKEN.name -> {
                return ApiError.MissingAuthTokenError(
                    endpoint,
                    ErrorCode.MISSING_AUTH_TOKEN.getDescription()
                )
            }

            ErrorCode.NO_RECORD.name -> {
                return RequestError.NoRecordError(
                    endpoint,
                    ErrorCode.NO_RECORD.getDescription()
                )
            }

            ErrorCode.USER_NOT_FOUND.name -> {
                return RequestError.UserNotFoundError(
                    endpoint,
                    ErrorCode.USER_NOT_FOUND.getDescription()
                )
            }

            ErrorCode.DUPLICATE_RECORD.name -> {
                return AccountError.DuplicateRecordError(
                    endpoint,
                    ErrorCode.DUPLICATE_RECORD.getDescription()
                )
            }

            ErrorCode.ACCOUNT_NOT_FOUND.name -> {
                return AccountError.AccountNotFoundError(
                    endpoint,
                    ErrorCode.ACCOUNT_NOT_FOUND.getDescription()
                )
            }

            ErrorCode.ALERT_NOT_FOUND.name -> {
                return AlertError.AlertNotFoundError(
                    endpoint,
                    ErrorCode.ALERT_NOT_FOUND.getDescription()
                )
            }

            // A FORBIDDEN code maps to an expired license here, distinct from
            // ApiError.ForbiddenError, which comes only from status 403 below.
            ErrorCode.FORBIDDEN.name -> {
                return RequestError.LicenseExpiredError(
                    endpoint,
                    ErrorCode.FORBIDDEN.getDescription()
                )
            }

            "ACCOUNT_WITH_NETWORK_ALREADY_REGISTERED" -> {
                // The message comes from ACCOUNT_ALREADY_ADDED, whose own name is not one of the
                // matched codes.
                return AccountError.AccountWithNetworkAlreadyRegisteredError(
                    endpoint,
                    ErrorCode.ACCOUNT_ALREADY_ADDED.getDescription()
                )
            }

            "INVALID_PARAMETER_VALUE" -> {
                // Parameter errors keep the server's message and pass along its fields.
                return RequestError.InvalidParameterError(
                    endpoint,
                    response.getMessage(),
                    response.getFields()
                )
            }

            "MISSING_REQUIRED_PARAMETER" -> {
                return RequestError.MissingParameterError(
                    endpoint,
                    response.getMessage(),
                    response.getFields()
                )
            }
        }

        // Unrecognised error code: fall back to the HTTP status
        when (response.getStatus()) {
            // This check is reached only when no code branch returned. For example, code OTHER
            // with status 429 yields RateLimitError carrying the server's message.
            400 -> {
                return ApiError.BadRequestError(
                    endpoint,
                    response.getMessage()
                )
            }

            401 -> {
                return ApiError.UnauthorizedError(
                    endpoint,
                    response.getMessage()
                )
            }

            409 -> {
                return ApiError.ConflictError(
                    endpoint,
                    response.getMessage()
                )
            }

            403 -> {
                return ApiError.ForbiddenError(
                    endpoint,
                    response.getMessage()
                )
            }

            429 -> {
                return ApiError.RateLimitError(
                    endpoint,
                    response.getMessage()
                )
            }

            // A 500 status with an unknown code keeps the server message and status, unlike the
            // INTERNAL_SERVER_ERROR code branch, which uses the fixed description.
            500 -> {
                return ServerFailure.ServerError(
                    endpoint,
                    response.getMessage(),
                    response.getStatus()
                )
            }

            else -> {
                // Any other status, such as 404 or 502, becomes UnknownError and keeps the status
                // number.
                return RequestError.UnknownError(
                    endpoint,
                    response.getMessage(),
                    response.getStatus()
                )
            }
        }
    }
}
