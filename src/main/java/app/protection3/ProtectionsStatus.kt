/*
 * Pairs a protection type with whether that protection is enabled.
 */
package app.protection3

data class ProtectionsStatus(val isEnabled: Boolean, val type: ProtectionType)
