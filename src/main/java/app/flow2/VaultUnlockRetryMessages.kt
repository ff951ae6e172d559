/*
 * Turns the number of unlock attempts left into a message. Values 0 to 3 and 4 to 5 each map to a
 * fixed string. Any other value, whether above 5 or negative, fetches a duration and formats a
 * lockout message in whole minutes.
 */
package app.flow2

import app.evrato.VaultSdkClient
import app.util.ResourceProvider
import com.att.mobilesecurity.R
import kotlin.math.ceil

class VaultUnlockRetryMessages(
    val vaultUnlockRetryManager: VaultSdkClient,
    val stringResolver: ResourceProvider
) {
    suspend fun retryStatus(): Pair<Int, String?> {
        return when (val attemptsLeft = vaultUnlockRetryManager.getStatus()) {
            in 0..3 -> attemptsLeft to stringResolver.getString(R.string.incorrect_master_password)
            in 4..5 -> attemptsLeft to stringResolver.getString(R.string.incorrect_master_password_multiple)
            else -> {
                val lockoutTime = vaultUnlockRetryManager.getNetworkTime()
                return attemptsLeft to lockoutMessage(lockoutTime)
            }
        }

    }

    fun lockoutMessage(lockoutDuration: Long): String? {
        return if (lockoutDuration > 0) {
            // Rounds up to whole minutes, so 90,000 ms gives 1.5 and then 2.
            stringResolver.getFormattedString(
                R.string.incorrect_master_password_too_many,
                ceil(lockoutDuration.toFloat() / 60_000).toInt()
            )
        } else {
            // A zero or negative duration falls back to the plain incorrect-password message.
            return stringResolver.getString(R.string.incorrect_master_password)
        }
    }
}
