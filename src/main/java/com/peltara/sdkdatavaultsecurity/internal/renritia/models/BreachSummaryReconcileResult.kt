/*
 * Result type that is either a singleton Success or an Error wrapping an
 * SdkDVSecurityGetBreachesError.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia.models

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachesError

internal sealed class BreachSummaryReconcileResult {
    object Success : BreachSummaryReconcileResult()
    data class Error(val error: SdkDVSecurityGetBreachesError) : BreachSummaryReconcileResult()
}
