/*
 * Holds one phone row's contact ID, number and optional label.
 */
package app.contacts

internal data class IdPhoneDetails(
    val id: String,
    val data: String,
    val label: String?,
)
