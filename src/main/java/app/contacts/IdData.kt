/*
 * Holds one data row's contact ID and its DATA1 value.
 */
package app.contacts

internal data class IdData(
    val id: String,
    val data: String,
)
