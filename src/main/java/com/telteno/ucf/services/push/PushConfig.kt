package com.telteno.ucf.services.push

/**
 * Stores the ids that push registration hands out: the FCM token sent to the back end and the
 * push client id that the back end returns.
 */
interface PushConfig {
    enum class ClientIdKey {
        PUSH_CLIENT_ID,
        FCM_CLIENT_ID
    }

    fun getClientId(key: ClientIdKey): String?

    fun setClientId(key: ClientIdKey, clientId: String)

    fun reset()
}
