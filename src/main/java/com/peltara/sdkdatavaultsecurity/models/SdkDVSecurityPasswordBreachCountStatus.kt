/*
 * Outcome of a password breach count lookup: either the count found or a typed error describing
 * the failure.
 */
package com.peltara.sdkdatavaultsecurity.models

sealed class SdkDVSecurityPasswordBreachCountStatus {
    data class Success(
        val breachCount: Int,
    ) : SdkDVSecurityPasswordBreachCountStatus()

    data class Error(
        val error: SDKDVSecurityGetPasswordBreachCountError
    ) : SdkDVSecurityPasswordBreachCountStatus()
}
