package network

/**
 * The discovery service that hands out the vault's authorization code for this device.
 */
class AuthCodeRequestConfig {
    val endpoint: String = "lookout_personal_get_elrilio_auth_code"
}
