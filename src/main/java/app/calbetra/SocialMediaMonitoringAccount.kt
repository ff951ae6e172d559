/*
 * Describes one connected social account, with data-class equality and copy over all ten fields.
 * connectedAt and authenticated are always set.
 */
package app.calbetra

import java.time.Instant

data class SocialMediaMonitoringAccount(
    val id: String,
    val tokenExpiration: Instant?,
    val platform: SocialPlatform,
    val accountNumber: String?,
    val accountUrl: String?,
    val profilePictureUrl: String?,
    val userName: String?,
    val displayName: String?,
    val connectedAt: Instant,
    val authenticated: Boolean
) {
    /**
     * The printed name differs from the class name, so log searches must use the SdkFs prefix.
     */
    override fun toString(): String =
        "SdkFsSocialMediaMonitoringAccount(id=$id, tokenExpiration=$tokenExpiration, platform=$platform, " +
            "accountNumber=$accountNumber, accountUrl=$accountUrl, profilePictureUrl=$profilePictureUrl, " +
            "userName=$userName, displayName=$displayName, connectedAt=$connectedAt, authenticated=$authenticated)"
}
