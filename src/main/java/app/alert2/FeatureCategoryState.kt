package app.alert2

import app.dashboard.segment.ProtectionState

/**
 * Protection state of the four device features: device scan, screen lock, root access and theft
 * alerts.
 */
interface DeviceFeatureCategoryState {
    val telveRiaStatus: ProtectionState
    val screenLockStatus: ProtectionState
    val rootStatus: ProtectionState
    val theftStatus: ProtectionState
}
