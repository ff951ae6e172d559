/*
 * Defines the closed set of navigation events the details screen emits. The sealed base implements
 * NetworkStateCallback, so every event also fits wherever that callback type is expected.
 */
package app.driverlicense2

import app.network.viewmodel.NetworkStateCallback

sealed class DriverLicenseDetailsEvent: NetworkStateCallback {
    /**
     * Only documentId, driverLicenseNumber and skippedValidation are non-null; receivers must
     * handle the rest as null.
     */
    data class NavigateToEdit(
        val documentId: String,
        val driverLicenseNumber: String,
        val countryName: String?,
        val countryCode: String?,
        val stateName: String?,
        val expirationDate: String?,
        val monitoringGuid: String?,
        val skippedValidation: Boolean
    ) : DriverLicenseDetailsEvent()

    object NavigateBack : DriverLicenseDetailsEvent()

    data class NavigateBackOnDelete(
        val isFailed: Boolean
    ) : DriverLicenseDetailsEvent()
}
