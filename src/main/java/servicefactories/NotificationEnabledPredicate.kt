/*
 * Decides whether a scanned network event should produce an alert, using the settings captured at
 * construction. GardeRaManager builds a new instance for each settings value, so the check follows
 * the latest options.
 */
package servicefactories

import app.network.NetworkStateListener.ConnectionState
import network.NetworkInfo2
import network.NetworkSafety
import settings2.NetworkSecurityNotificationsSettings

/**
 * @param owner manager the check is made for
 * @param networkSettings options sent by the user
 */
internal class NotificationEnabledPredicate(
    val owner: GardeRaManager,
    private val networkSettings: NetworkSecurityNotificationsSettings
) : Function1<NetworkInfo2, Boolean> {
    override fun invoke(networkInfo: NetworkInfo2): Boolean {
        with(owner){
            val displaySafeNetworkNotification =
                networkSettings.safeNetworkNotificationsEnabled &&
                        networkInfo.networkSafety === NetworkSafety.NETWORK_SAFE &&
                        networkInfo.networkState === ConnectionState.ACTIVE

            val displaySafeNetworkNotificationWhileDisconnect =
                networkSettings.unsafeNetworkNotificationsEnabled &&
                        networkInfo.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                        networkInfo.networkState === ConnectionState.ACTIVE

            // This case does not require ACTIVE: an UNSAFE network that has a disconnected date
            // passes whenever unsafe notifications are enabled.
            val displayNetworkNotifications =
                networkSettings.unsafeNetworkNotificationsEnabled &&
                        networkInfo.networkSafety === NetworkSafety.NETWORK_UNSAFE &&
                        networkInfo.disconnectedDate != null

            // Example: a SAFE, ACTIVE network passes only if safe notifications are enabled, which
            // SettingsRepository defaults to false. Safety values other than SAFE or UNSAFE never
            // pass.
            return (
                    displaySafeNetworkNotification ||
                    displaySafeNetworkNotificationWhileDisconnect ||
                    displayNetworkNotifications
                    )
        }
    }
}
