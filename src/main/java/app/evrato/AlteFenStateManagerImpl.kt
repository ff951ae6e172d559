package app.evrato

import account2.AccountSettingsProvider
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory
import com.peltara.shaded.slf4j.Logger
import selsabex.biometric.BiometricAlteFenHelper
import selsabex.biometric.AlteFenResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answers the unlock-state request by checking the account plan first, then the vault SDK's
 * initialisation, vault presence, unlock state and biometrics, in that order.
 */
class AlteFenStateManagerImpl(
    private val alteFenHelper: AlteFenHelper,
    private val biometricAlteFenHelper: BiometricAlteFenHelper,
    private val account: AccountSettingsProvider,
    private val premiumPlusTierGroup: FeatureGroup,
) : VaultRequestHandler {

    /**
     * Cleared whenever the plan is not premium. While true, a premium status answers unlocked
     * without asking the vault SDK.
     */
    private var initialised = false
    /**
     * Runs the suspending vault checks, since the subscription callback below cannot suspend.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Overridden function of the interface to handle vault state and returns the container for vault state response.
    override suspend fun handle(): UnlockVaultResult {
        // Suspends until the plan-status subscriber resumes it with a result.
        return suspendCoroutine { continuation ->
            // The same premium test that AlteFenSdkInitializer starts the vault with: paid, and in
            // the premium-plus tier group.
            account.observeSettings()
                .map { settings -> settings.isPaid && premiumPlusTierGroup.isEnabled }
                .first()
                .subscribe { isPremium: Boolean ->
                    when (isPremium) {
                        // Every non-premium status is handled alike: it clears initialised and
                        // returns USER_IS_NOT_PREMIUM.
                        false -> {
                            initialised = false
                            continuation.resume(
                                UnlockVaultResult.Response(
                                    false, responseCode = VaultErrorCode.USER_IS_NOT_PREMIUM,
                                ),
                            )
                        }

                        true -> {
                            if (initialised) {
                                continuation.resume(UnlockVaultResult.Response(true))
                            } else {
                                // The vault checks suspend, so they are launched in scope and
                                // their result resumes handle.
                                scope.launch {
                                    continuation.resume(waitForVaultToInitialiseAndCheckVault())
                                }
                            }
                        }
                    }
                }
        }
    }

    // Waits for the vault SDK to report its initialisation state, then checks for the vault presence
    suspend fun waitForVaultToInitialiseAndCheckVault(): UnlockVaultResult {
        // The first value emitted by accountPremiumSubject is taken as the SDK's initialisation
        // flag.
        val initialised = suspendCoroutine<Boolean> { continuation ->
            alteFenHelper.sdk
                .accountPremiumSubject
                .subscribe { isInitialised: Boolean ->
                    continuation.resume(isInitialised)
                }
        }
        // If the SDK is not initialised, the vault is never queried.
        if (!initialised) {
            return UnlockVaultResult.Response(false, VaultErrorCode.SDK_IS_NOT_INITIALIZED)
        }
        // Check whether the vault is present once it's been initialised
        return doesVaultExist()
    }

    /**
     * Checks whether the vault exists on the device and, if it does, whether it is unlocked.
     * @return the unlock state of the vault, or the reason why it could not be determined
     */
    suspend fun doesVaultExist(): UnlockVaultResult {
        // Success carries whether the vault is present. Error forwards its detail under
        // ERROR_WHILE_UNLOCKING_VAULT.
        return when (val result = alteFenHelper.awaitSdkReady()) {
            is AlteFenResult.Success -> {
                if (result.result) {
                    // If it's present, then check if it is unlocked
                    isVaultUnlocked()
                } else {
                    UnlockVaultResult.Response(false, VaultErrorCode.VAULT_IS_NOT_PRESENT)
                }
            }

            is AlteFenResult.Error -> {
                UnlockVaultResult.Response(false, VaultErrorCode.ERROR_WHILE_UNLOCKING_VAULT, result.detail)
            }
        }
    }

    /**
     * Fetches and returns the status of the vault
     * @return a response with isUnlocked set to true if the vault is unlocked
     */
    suspend fun isVaultUnlocked(): UnlockVaultResult {
        return when (val result = alteFenHelper.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> {
                if (result.isVaultUnlocked) {
                    UnlockVaultResult.Response(true)
                } else {
                    // A locked vault is reported through the biometric check rather than directly.
                    isBiometricRegistered()
                }
            }

            is VaultUnlockedResult.Error -> {
                // The helper's error code and detail are forwarded unchanged, so either may be
                // null.
                UnlockVaultResult.Response(
                    false, result.errorCode, result.detail,
                )
            }
        }
    }

    /**
     * Validates if Biometrics are registered on the device or not
     * @return a locked-vault response if biometrics are registered, otherwise a not-registered response
     */
    suspend fun isBiometricRegistered(): UnlockVaultResult {
        val isBiometricRegistered = biometricAlteFenHelper.checkBiometricRegistered()
        // Both outcomes report isUnlocked as false; only the response code differs.
        return if (isBiometricRegistered) {
            UnlockVaultResult.Response(false, VaultErrorCode.VAULT_IS_LOCKED)
        } else {
            UnlockVaultResult.Response(false, VaultErrorCode.BIOMETRICS_ARE_NOT_REGISTERED)
        }
    }

    /**
     * Method to check if the vault SDK is already initialised.
     * @return the unlock state of the vault, or the initialisation failure information
     */
    suspend fun isVaultInitialised(): UnlockVaultResult {
        // Success always leads to doesVaultExist. If the vault is not yet initialised, the code
        // first waits on the SDK's flag.
        return when (val result = alteFenHelper.sdk.isAlteFenInitialised()) {
            is InitialisationResult.Success -> {
                if (!result.isVaultInitialised) {
                    // If not initialised, wait for SDK to initialise and check for vault
                    waitForVaultToInitialiseAndCheckVault()
                } else {
                    // If initialised, check if vault exists
                    doesVaultExist()
                }
            }
            is InitialisationResult.Error -> UnlockVaultResult.Response(false, result.errorCode, result.errorDetail)
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AlteFenStateManagerImpl::class.java.name)
    }
}
