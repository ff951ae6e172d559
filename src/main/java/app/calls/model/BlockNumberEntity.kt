/*
 * Has the same three fields as AllowNumberEntity; data-class equality compares id, phone and label
 * together.
 */
package app.calls.model

data class BlockNumberEntity(
    val id: Int,
    val phone: PhoneNumber,
    val label: String?
)
