package onboarding2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.att.mobilesecurity.R
import kotlinx.parcelize.Parcelize

/**
 * Represents an error shown to the customer during onboarding.
 *
 * @property titleRes The title for the onboarding error.
 * @property messageRes The message for the onboarding error.
 * @property buttonRes The button label for the onboarding error.
 * @property action The action to take upon receiving an onboarding error.
 */
sealed class OnboardingError(
    val titleRes: Int? = null,
    @StringRes val messageRes: Int,
    @StringRes val buttonRes: Int,
    val action: ErrorAction? = null,
    val details: String? = null,
) : Parcelable {

    enum class ErrorAction {
        /**
         * Forwards the customer to the app settings to resolve the error.
         */
        NAVIGATE_TO_SETTINGS
    }

    /**
     * The VPN error that may be resolved in Settings when attempting to enable HipriVpn.
     */
    @Parcelize
    object HipriVpnIssue : OnboardingError(
        titleRes = R.string.hipri_vpn_issue_title,
        messageRes = R.string.hipri_vpn_issue,
        buttonRes = R.string.go_to_settings,
        action = ErrorAction.NAVIGATE_TO_SETTINGS
    )

    /**
     * The Hipri error that may be resolved in Settings when attempting to enable HipriVpn.
     */
    @Parcelize
    object HipriIssue : OnboardingError(
        messageRes = R.string.hipri_issue,
        buttonRes = R.string.go_to_settings,
        action = ErrorAction.NAVIGATE_TO_SETTINGS
    )

    /**
     * Exception to display to the customer when the app requires an update and cannot proceed with onboarding.
     */
    @Parcelize
    object UpdateAppError : OnboardingError(
        titleRes = R.string.dialog_update_app_title,
        messageRes = R.string.dialog_update_app_message,
        buttonRes = R.string.dialog_update_app_positive_button
    )

    /**
     * Exception to display to the customer when an issue related to Snap has occurred.
     */
    @Parcelize
    data class SnapGeneralError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error seen when a service change error takes place.
     */
    @Parcelize
    data class ServiceChangeError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error seen when a general service change error takes place.
     */
    @Parcelize
    data class GeneralServiceChangeError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error when eligibility failed.
     */
    @Parcelize
    data class EligibilityError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error that occurred before anonymous onboarding.
     */
    @Parcelize
    data class PreAnonymousOnboardingError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error shown when a general unexpected error is hit.
     */
    @Parcelize
    data class UnexpectedError(val errorCode: String) : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button,
        details = errorCode
    )

    /**
     * Error shown when no network connection exists.
     */
    @Parcelize
    object NetworkConnectionRequired : OnboardingError(
        titleRes = R.string.network_connection_required_title,
        messageRes = R.string.network_connection_required,
        buttonRes = R.string.dialog_positive_button
    )

    /**
     * Error shown when no cellular connection exists.
     */
    @Parcelize
    object NoCellularConnection : OnboardingError(
        titleRes = R.string.no_cellular_connection_title,
        messageRes = R.string.no_cellular_connection_msg,
        buttonRes = R.string.dialog_positive_button
    )

    /**
     * General onboarding error.
     */
    @Parcelize
    object GeneralOnboardingError : OnboardingError(
        titleRes = R.string.onboarding_error_general_title,
        messageRes = R.string.onboarding_error_general_message,
        buttonRes = R.string.dialog_positive_button
    )
}
