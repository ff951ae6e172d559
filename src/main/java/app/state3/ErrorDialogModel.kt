/*
 * Describes the closed set of error dialogs for the onboarding screens. Each dialog carries string
 * resource ids for its text and button, plus an optional detail string. Fixed cases are shared
 * companion singletons, and reported cases are data classes keyed by an error code.
 */
package app.state3

import com.att.mobilesecurity.R

/**
 * Sealed, so a when over these subclasses can be exhaustive; buttonRes defaults to the positive
 * button text, and errorCodeValue and detail default to null.
 */
sealed class ErrorDialogModel(
    val errorCodeValue: Int? = null,
    val messageRes: Int,
    val buttonRes: Int = R.string.dialog_positive_button,
    val detail: String? = null
) {

    class InvalidPinError(errorCodeValue: Int?, messageRes: Int, buttonRes: Int, detail: String?
        ) : ErrorDialogModel(errorCodeValue, messageRes, buttonRes, detail) {
        companion object {
            /**
             * Arguments are positional, so the title resource goes into errorCodeValue, the
             * message into messageRes and the request text into buttonRes.
             */
            val INVALID_PIN =
                InvalidPinError(
                    R.string.onboarding_invalid_pin_title,
                    R.string.onboarding_invalid_pin_message,
                    R.string.onboarding_invalid_pin_request,
                    null
                )
        }
    }

    class GeneralError(errorCodeValue: Int?, messageRes: Int, buttonRes: Int, detail: String?
    ) : ErrorDialogModel(errorCodeValue, messageRes, buttonRes, detail) {
        companion object {
            /**
             * Same positional layout as INVALID_PIN: the general title resource fills
             * errorCodeValue, and detail stays null.
             */
            val GENERAL =
                GeneralError(
                    R.string.onboarding_error_general_title,
                    R.string.onboarding_error_general_message,
                    R.string.dialog_positive_button,
                    null
                )
        }
    }

    /**
     * As a data class, two instances are equal when their errorCode strings match; that code is
     * passed to the parent as detail.
     */
    data class ServiceChangeError(
        val errorCode: String
    ) : ErrorDialogModel(
        R.string.onboarding_error_general_title,
        R.string.onboarding_error_general_message,
        R.string.dialog_positive_button,
        errorCode
    )

    data class UnknownError(
        val errorCode: String
    ) : ErrorDialogModel(
        R.string.onboarding_error_general_title,
        R.string.onboarding_error_general_message,
        R.string.dialog_positive_button,
        errorCode
    )

    class NetworkRequiredError(errorCodeValue: Int?, messageRes: Int, buttonRes: Int, detail: String?
    ) : ErrorDialogModel(errorCodeValue, messageRes, buttonRes, detail) {

        companion object {
            /**
             * A single shared instance, returned by the mapper for every no-network case.
             */
            val NETWORK_REQUIRED =
                NetworkRequiredError(
                    R.string.network_connection_required_title,
                    R.string.network_connection_required,
                    R.string.dialog_positive_button,
                    null
                )
        }
    }
}
