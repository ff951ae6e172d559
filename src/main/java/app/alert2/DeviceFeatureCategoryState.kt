package app.alert2

import app.dashboard.segment.ProtectionState
import account2.AccountSettings

/**
 * holder for device feature category protection state data
 */
data class MyDeviceFeatureCategoryState(
        val telveRiaStatus: ProtectionState,
        val screenLockStatus: ProtectionState,
        val rootStatus: ProtectionState,
        val theftStatus: ProtectionState,
        val accountSettings: AccountSettings? = null
)
