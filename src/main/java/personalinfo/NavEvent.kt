/*
 * Defines a closed set of navigation events, each also a NetworkStateCallback; the data classes
 * carry the values their destination needs.
 */
package personalinfo

import app.network.viewmodel.NetworkStateCallback

sealed class NavEvent : NetworkStateCallback {
    object NavigateBack : NavEvent()
    data class NavigateBackOnResult(val messageKey: String, val message: String) : NavEvent() {
        /**
         * Uses the fixed key "SNACKBAR_MESSAGE", so a one-argument call equals the two-argument
         * form with that key.
         */
        constructor(message: String) : this("SNACKBAR_MESSAGE", message)
    }
    object NavigateHome: NavEvent()
    object NavigateUp: NavEvent()
    object NavigateToSettings: NavEvent()
    object NavigateToSupport: NavEvent()
    data class NavigateToEmailDetailsScreen(val documentId: String): NavEvent()
    data class NavigateToNameDetailsScreen(val documentId: String): NavEvent()
    data class NavigateToAddressDetailsScreen(val documentId: String): NavEvent()
    data class NavigateToPhoneDetailsScreen(val documentId: String): NavEvent()
    /**
     * The monitoring guid may be null; the other fields are required.
     */
    data class NavigateToEdit(val documentId: String, val email: String, val skippedValidation: Boolean, val monitoringGuid: String?): NavEvent()
}
