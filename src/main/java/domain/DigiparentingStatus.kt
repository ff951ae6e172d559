package domain

/**
 * Whether the device is connected to a parent's digital parenting (family controls) account.
 */
interface DigiparentingStatus {
    fun isConnected(): Boolean
}
