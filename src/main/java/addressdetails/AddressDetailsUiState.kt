/*
 * Holds what the address details view shows: the address fields, the record's document id, and
 * flags for the delete dialog, the no-network notice and delete progress. Only the second line may
 * be null.
 */
package addressdetails

data class AddressDetailsUiState(
    val name: String = "",
    val firstLine: String = "",
    val secondLine: String? = null,
    val city: String = "",
    val country: String = "",
    val countryCode: String = "",
    val state: String = "",
    val postalCode: String = "",
    val documentId: String = "",
    val showDeleteDialog: Boolean = false,
    val showNoNetwork: Boolean = false,
    val isDeleteProgress: Boolean = false
)
