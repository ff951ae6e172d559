package notifications

import api.NotificationTokenApi
import app.callfilter.CompanionSettings
import com.quavidex.client.companion.api.data.dto.NotificationTokenDTO
import xa.check

/**
 * Registers the device's push token for the line with the companion server.
 */
class NotificationTokenRepository(
    private val api: NotificationTokenApi,
    private val settings: CompanionSettings,
) {
    fun register(token: String, deviceId: String) {
        api.putToken(settings.carrierId, settings.userNumber, NotificationTokenDTO(token, deviceId))
            .check("Unable to PUT notification token")
    }
}
