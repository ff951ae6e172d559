/*
 * Immutable value describing one connected social platform account.
 */
package app.account4

import java.time.Instant

/**
 * Token expiry and profile fields are nullable, and connectedAt is required.
 */
data class SocialMediaMonitoringAccount(
    val id: SocialMediaMonitoringAccountId,
    val tokenExpiration: Instant?,
    val platform: SocialPlatform,
    val accountNumber: String?,
    val accountUrl: String?,
    val profilePictureUrl: String?,
    val userName: String?,
    val displayName: String?,
    val connectedAt: Instant,
    val authenticated: Boolean
)
