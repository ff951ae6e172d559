package app.common

/**
 * Told by the network-change receiver, after the host's settings are refreshed, that the device's
 * network changed.
 */
interface NetworkStateChangeNotifier {
    fun notifyChanged()
}
