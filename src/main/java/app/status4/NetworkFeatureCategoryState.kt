package app.status4

import account2.AccountSettings
import app.dashboard.segment.ProtectionState
import app.norredor.PendingStateType

/**
 * The four network protection statuses plus the pending type and account
 * settings, combined into one value for the mapper.
 */
data class NetworkFeatureCategoryState(
    val wifiStatus: ProtectionState,
    val vpnStatus: ProtectionState,
    val sfStatus: ProtectionState,
    val securityStatus: ProtectionState,
    val pendingType: PendingStateType,
    val accountSettings: AccountSettings?,
)
