package app.alert2

import app.dashboard.segment.ProtectionState
import account2.AccountSettings

/**
 * holder for device feature category protection state data
 */
data class MyDeviceFeatureCategoryState(
        override val telveRiaStatus: ProtectionState,
        override val screenLockStatus: ProtectionState,
        override val rootStatus: ProtectionState,
        override val theftStatus: ProtectionState,
        val accountSettings: AccountSettings? = null
) : DeviceFeatureCategoryState
