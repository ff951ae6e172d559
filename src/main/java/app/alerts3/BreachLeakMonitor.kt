/*
 * Listens for breach events and turns each one into a user notification, once the vault state and
 * the breach lookup allow it. execute starts a long-running collection of the initializer's
 * breachFlow. Each emitted details value is recorded as a check-in attribute, removed through the
 * breach manager, and then handed to nested coroutines that check the vault and fetch breaches, so
 * collection moves on to the next event without waiting. A locked vault or a failed vault check
 * reports an error for the details. A successful fetch reports either the single account or a
 * count.
 */
package app.alerts3

import app.init2.Callback
import breach4.BreachManager
import breach.adapter.BreachDetailsResult
import com.peltara.shaded.slf4j.Logger
import dailycheckin.AttributeType
import dailycheckin.SettingsSource
import app.evrato.AlteFenHelper
import app.evrato.AlteFenSdkInitializer
import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import rt0.j0_2

class BreachLeakMonitor(
    private val alteFenSdkInitializer: AlteFenSdkInitializer,
    private val alteFenHelper: AlteFenHelper,
    private val breachManager: BreachManager,
    private val notificationManager: BreachListener,
    private val logger: Logger,
    private val dailyCheckInAttributesCollector: SettingsSource,
) : Callback {

    /**
     * The scope is built on the first call to execute, and each later call to execute starts
     * another collector on that same scope.
     */
    private val scope = lazy { CoroutineScope(j0_2.b) }
    override fun execute() {
        scope.value.launch {
            alteFenSdkInitializer.breachFlow.collect { details ->
                dailyCheckInAttributesCollector.register(AttributeType.IDENTITY_MONITORING_ALERTS)
                // The delete runs before the vault check and the fetch below, so it happens even
                // when no notification follows.
                breachManager.deleteBreach(details)
                // Launching here lets the collector return at once, so several breach events can
                // be checked and fetched at the same time.
                scope.value.launch {
                    when (val result = alteFenHelper.isVaultUnlocked()) {
                        is VaultUnlockedResult.Success ->
                            if (result.isVaultUnlocked) {
                                scope.value.launch {
                                    when (val breachResult = breachManager.fetchBreachesForEmail(details)) {
                                        is BreachDetailsResult.SuccessResult -> {
                                            val breachedUserData =
                                                breachResult.result.getBreachedUserData()
                                            val accounts = breachedUserData.getAllAccounts()
                                            // Exactly one account gets the detailed alert. Any
                                            // other size, including zero, falls to the count:
                                            // three accounts lead to onBreachCount(3).
                                            if (accounts.size == 1) {
                                                val accountData = accounts[0]
                                                notificationManager.onBreachDetected(accountData)
                                            } else {
                                                notificationManager.onBreachCount(accounts.size)
                                            }
                                        }

                                        // A failed lookup shows no notification
                                        is BreachDetailsResult.BreachFetchErrorResult -> Unit
                                    }
                                }
                            } else {
                                notificationManager.onError(details)
                            }

                        is VaultUnlockedResult.Error -> {
                            notificationManager.onError(details)
                        }
                    }
                }
            }
        }
    }
}
