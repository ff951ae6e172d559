/*
 * Holds an app install ID with optional activation and provisioning transaction IDs.
 */
package app.account4

data class ActivationData(
    val appInstallID: String,
    val activationTransactionId: String?,
    val provisioningTransactionId: String?
)
