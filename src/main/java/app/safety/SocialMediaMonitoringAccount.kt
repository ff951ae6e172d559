/*
 * Immutable record of one linked social media account, where id, platform, connectedAt and
 * authenticated are non-null and the other fields may be absent.
 */
package app.safety

import java.time.Instant

data class SocialMediaMonitoringAccount(
    val id: String,
    val tokenExpiration: Instant?,
    val platform: SocialMediaPlatform,
    val accountNumber: String?,
    val accountUrl: String?,
    val userName: String?,
    val displayName: String?,
    val profileImage: String?,
    val connectedAt: Instant,
    val authenticated: Boolean,
)
