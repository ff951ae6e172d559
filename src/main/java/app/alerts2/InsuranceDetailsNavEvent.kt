/*
 * Sealed set of events for the insurance details screen: going back, opening the editor with the
 * current field values, and returning after a delete with a failure flag.
 */
package app.alerts2

import app.network.viewmodel.NetworkStateCallback

sealed class InsuranceDetailsNavEvent : NetworkStateCallback {
    object NavigateBack : InsuranceDetailsNavEvent()
    data class NavigateToEdit(
        val documentId: String,
        val healthInsuranceNumber: String,
        val medicalProviderName: String?,
        val skippedValidation: Boolean?,
        val monitoringGuid: String?
    ) : InsuranceDetailsNavEvent()
    data class NavigateBackOnDelete(val isFailed: Boolean) : InsuranceDetailsNavEvent()
}
