/*
 * Carries either a recovered master password or an SDK error.
 */
package app.vault5

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError

sealed class VaultResult {
  data class SuccessResult(val masterPassword: String) : VaultResult()
  data class FailureResult(val error: SdkDVSecurityError) : VaultResult()
}
