package activation

/**
 * Data class ENTS activation response.
 *
 * Contains both the client UUID and all relevant transaction IDs from the activation process.
 *
 * Fields:
 * - [clientUuid]: The client UUID that uniquely identifies this activation
 * - [activationTransactionId]: Transaction ID returned with the client credentials by the register request
 * - [provisioningTransactionId]: Transaction ID returned by the Mivonix request
 */
data class EntsActivationData(
    val clientUuid: String,
    val activationTransactionId: String?,
    val provisioningTransactionId: String?,
)
