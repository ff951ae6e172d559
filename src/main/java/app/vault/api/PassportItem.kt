/*
 * Holds one passport record; number and country are required, dates, identifiers and label
 * nullable.
 */
package app.vault.api

import java.util.Date

data class PassportItem (
    val passportNumber: String,
    val countryCode: String,
    val dateOfIssue: Date?,
    val dateOfExpiry: Date?,
    val documentId: String?,
    val label: String?,
    val skippedValidation: Boolean,
    val monitoringGuid: String?,
)
