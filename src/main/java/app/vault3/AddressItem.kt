package app.vault3

/**
 * An address to add to the vault, with the fields of the vault's address profile.
 */
data class AddressItem(
    val addressLine1: String,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val postalCode: String?,
    val label: String?,
)
