package app.permissions

/**
 * A permission's state: its grant status and whether it was ever granted on this device.
 */
data class PermissionState(
    val permission: Permission,
    val status: GrantStatus,
    val wasPreviouslyAccepted: Boolean,
)
