/*
 * Keeps failed vault-unlock attempts as a set of millisecond timestamp strings in private shared
 * preferences, pruned to a rolling five-minute window on each new failure. Six entries inside the
 * window write a lockout end time. getNetworkTime turns that end time into remaining milliseconds,
 * using the time from NtpTimeClient. A successful unlock clears both keys.
 */
package app.evrato

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.peltara.shaded.slf4j.LoggerFactory as LoggerUtils
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Records failed vault unlock attempts in shared preferences. Six failures
 * within the lockout duration start a lockout of the same length; the
 * remaining lockout time is measured against [NtpTimeClient].
 */
class VaultUnlockRetryManagerImpl(
    context: Context,
    private val clock: NtpTimeClient,
) : VaultSdkClient {
    companion object {
        private val LOGGER = LoggerUtils.getLogger("VaultUnlockRetryManagerImpl")
        private const val PREFS_NAME = "vault_unlock_prefs"
        private const val KEY_FAILED_ATTEMPTS = "vault_failed_attempts"
        private const val KEY_LOCKOUT_UNTIL = "vault_lockout_until"

        /**
         * 5 minutes = 300000 ms, used both as the counting window and as the lockout length.
         */
        private val LOCKOUT_DURATION = TimeUnit.MINUTES.toMillis(5)
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun onResult(success: Boolean) {
        if (success) {
            LOGGER.info("EVRATO-VAULT-UNLOCK-RETRY-MANAGER Vault unlocked so resetting all")
            // onFailure removes both the attempt set and the lockout end, so a success resets the
            // count to zero.
            onFailure()
        } else {
            LOGGER.info("EVRATO-VAULT-UNLOCK-RETRY-MANAGER Vault unlocked failed so saving failed attempt")
            val now = System.currentTimeMillis()
            // The set is copied before adding because a set returned by SharedPreferences must not
            // be modified in place. Two failures in the same millisecond collapse into one entry.
            val set = prefs.getStringSet(KEY_FAILED_ATTEMPTS, emptySet()).orEmpty()
            val attempts = set.toMutableSet()
            attempts.add(now.toString())

            val cleaned =
                attempts
                    .filter { value ->
                        val time = value.toLongOrNull() ?: 0L
                        (now - time) <= LOCKOUT_DURATION
                    }.toSet()

            with(prefs.edit()) {
                putStringSet(KEY_FAILED_ATTEMPTS, cleaned)
                apply()
            }

            // Example: failures at 0, 60, 120, 180, 240 and 300 s. At the sixth, the first entry
            // is exactly 300000 ms old and is kept by <=, so six entries set a lockout ending at
            // now + 300000.
            if (cleaned.size >= 6) {
                prefs
                    .edit {
                        putLong(KEY_LOCKOUT_UNTIL, now + LOCKOUT_DURATION)
                    }
            }
        }
    }

    override fun onFailure() {
        prefs
            .edit {
                remove(KEY_FAILED_ATTEMPTS)
            }
        prefs
            .edit {
                remove(KEY_LOCKOUT_UNTIL)
            }
    }

    /**
     * Counts the stored entries without pruning, so stale timestamps stay counted until the next
     * failure rewrites the set.
     */
    override fun getStatus(): Int = prefs.getStringSet(KEY_FAILED_ATTEMPTS, emptySet()).orEmpty().size

    override suspend fun getNetworkTime(): Long {
        val lockoutUntil = prefs.getLong(KEY_LOCKOUT_UNTIL, 0L)
        val now = suspendCoroutineUninterceptedOrReturn<Long> { NtpTimeClient.getCurrentTime(it) }
        // With no lockout stored, the default 0 gives a result of 0. Example: a lockoutUntil 1000
        // ms ahead of the time read gives 1000.
        return if (lockoutUntil > now) {
            lockoutUntil - now
        } else {
            0L
        }
    }
}
