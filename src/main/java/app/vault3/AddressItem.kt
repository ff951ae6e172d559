package app.vault3

/**
 * An address to add to the vault, or to update when documentId names a stored one: the fields that
 * the vault's address document holds.
 */
data class AddressItem(
    val documentId: String?,
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val state: String,
    val country: String,
    val postalCode: String,
    val label: String,
)
