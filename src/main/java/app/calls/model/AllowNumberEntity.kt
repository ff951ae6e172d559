/*
 * Pairs an integer id with a PhoneNumber and a label that may be null; all fields are read-only.
 */
package app.calls.model

data class AllowNumberEntity(
    val id: Int,
    val phone: PhoneNumber,
    val label: String?
)
