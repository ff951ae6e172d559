/*
 * Defines the error dialogs onboarding can show. Each one carries string resource ids for its
 * optional title, message and button. The button defaults to the positive-button label.
 */
package app.flow

import com.att.mobilesecurity.R

sealed class ErrorDialogModel(
    open val titleRes: Int? = null,
    open val messageRes: Int,
    open val buttonRes: Int = R.string.dialog_positive_button,
    open val errorCode: String? = null
) {
    object NetworkConnectionRequired : ErrorDialogModel(
        titleRes = R.string.network_connection_required_title,
        messageRes = R.string.network_connection_required
    )

    object InvalidShortNumber : ErrorDialogModel(
        messageRes = R.string.onboarding_short_number
    )

    /**
     * The only variant that keeps an error code. Every instance shares one general title and
     * message and differs only by errorCode.
     */
    data class UnknownError(override val errorCode: String) : ErrorDialogModel(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        errorCode = errorCode
    )
}
