package app.status

/**
 * Told each time the SMS protection checks settle: the state name, whether the SMS permission is
 * granted, whether the SMS receiver is enabled and whether the feature flag is on.
 */
interface ProtectionStatusListener {
    fun onStatusChanged(state: String, smsPermission: Boolean, receiverEnabled: Boolean, featureEnabled: Boolean)
}
