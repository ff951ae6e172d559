package app.common

/**
 * The host application's settings as the SDK's services receive them; the services take it as a
 * dependency.
 */
interface AppSettings {
    /**
     * Whether the device has a network connection; a failed request is told apart from being
     * offline by it.
     */
    fun isNetworkAvailable(): Boolean

    /**
     * Whether the settings can be read; while not, the network-change receiver drops broadcasts.
     */
    fun isEnabled(): Boolean

    /**
     * Reads the settings again (the network state), before listeners are told of a change.
     */
    fun refresh()

    /** Whether the active network is connected. */
    val isConnected: Boolean

    /** Whether the active network is Wi-Fi. */
    val isWifi: Boolean

    /** Whether the active network is roaming. */
    val isRoaming: Boolean
}
