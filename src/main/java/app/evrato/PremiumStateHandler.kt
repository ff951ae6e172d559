/*
 * Receives a premium flag and stores it on the state manager. It then resumes the pending unlock
 * continuation within the manager's scope, with isVaultInitialised() when premium, otherwise a
 * Response2 failure carrying USER_IS_NOT_PREMIUM.
 */
package app.evrato

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers

internal class PremiumStateHandler(
    private val stateManager: AlteFenStateManagerImpl,
    private val continuation: Continuation<UnlockVaultResult>,
) : (Boolean) -> Unit {

    override fun invoke(premiumState: Boolean) {
        stateManager.initialised = premiumState

        controlledScope(scope = stateManager.scopeHolder, context = Dispatchers.IO) {
            // The branch reads initialised back from the manager, so it follows the stored value
            // when the block runs.
            continuation.resume(
                if (stateManager.initialised)
                    stateManager.isVaultInitialised()
                else UnlockVaultResult.Response2(
                    false,
                    VaultErrorCode.USER_IS_NOT_PREMIUM,
                    "User is not premium plus"
                )
            )
        }
    }
}
