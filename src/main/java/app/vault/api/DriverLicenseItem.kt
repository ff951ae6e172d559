package app.vault.api

import java.util.Date

/**
 * Driver license credentials required for adding a document to the vault.
 *
 * @property driverLicenseNumber The driver license number.
 * @property countryCode The country code.
 * @property state The text description of the state where the driver license is issued.
 * @property dateOfExpiry The date when the driver license expires.
 * @property documentId The unique identifier of a document.
 * @property label The label of the document.
 * @property skippedValidation The value determines if the driver license should skip document
 * validation.
 * @property monitoringGuid The monitoring id.
 */

// The "state" field is mandatory
data class DriverLicenseItem(
    val driverLicenseNumber: String,
    val countryCode: String,
    val state: String,
    val dateOfExpiry: Date?,
    val documentId: String?,
    val label: String?,
    val skippedValidation: Boolean,
    val monitoringGuid: String?
)
