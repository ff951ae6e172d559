package app.vault5

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError

/**
 * Sealed, so a when over the result covers Success and Fail without an else branch. Success
 * carries the master password itself.
 */
sealed class VaultResult {
  data class Success(val masterPassword: String) : VaultResult()
  data class Fail(val error: SdkDVSecurityError) : VaultResult()
}
