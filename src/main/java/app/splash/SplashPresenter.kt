/*
 * Decides where the splash screen navigates. checkVaultState asks the vault handler for its state
 * and stores a lock flag, a biometrics flag and any unexpected error code. buildScreenState then
 * combines those stored fields with account activation and the deep link feature group into a
 * single navigation event. The suspend check has to finish first, since the decision reads only
 * the stored fields; before it, the defaults lead to self-healing and the dashboard.
 */
package app.splash

import android.content.Intent
import account2.AccountSettingsProvider
import app.analytics.events3.BreachServicesInteractor
import app.evrato.AlteFenHelper
import app.evrato.UnlockVaultResult
import app.evrato.VaultErrorCode
import app.evrato.VaultRequestHandler
import app.forcedupdate2.UpdateStatusSource
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import com.peltara.shaded.slf4j.Logger
import deeplink.referral.ReferralDeepLinkHandler
import features.FeatureGroup
import kotlinx.coroutines.CoroutineDispatcher
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.Scheduler
import subjects.AuthDataSubject

class SplashPresenter(
    val forcedUpdateProvider: UpdateStatusSource,
    val accountProvider: AccountSettingsProvider,
    val intent: Intent,
    val biometricsRepository: AlteFenHelper,
    val splashScreenViewEvent: BreachServicesInteractor,
    val intentDispatcher: ReferralDeepLinkHandler,
    val networkConnectivityObserver: NetworkMonitor,
    val performSelfHealingSubject: AuthDataSubject<Unit>,
    val deepLinkEnabledGroup: FeatureGroup,
    val lockStateSubscription: Scheduler,
    val networkSubscription: Scheduler,
    val selfHealingSubscription: Scheduler,
    private val vaultStateManager: VaultRequestHandler,
    internal val dispatcher: CoroutineDispatcher,
) : BaseViewModel<SplashNavigationEvent>(
    networkConnectivityObserver
) {

    companion object {
        val SAFE_SHOPPING_FEATURES = listOf("safe_shopping_and_banking")
    }

    private val logger: Logger = LoggerFactory.getLogger(SplashPresenter::class.java.name)

    /**
     * Checks run in order: a disabled feature group gives NavigateIdle, a stored error code gives
     * the dashboard with that error, and only then is master key login considered.
     */
    fun buildScreenState() : Observable<SplashNavigationEvent> {
        return if(deepLinkEnabledGroup.isEnabled()) {
            // Copied to a local so the null check smart-casts; a mutable property could not be
            // smart-cast.
            val lastErrorCode = this.lastErrorCode
            if (lastErrorCode != null) {
                Observable.just(
                    SplashNavigationEvent.NavigateDashboardScreen(
                        lastErrorCode,
                        lastErrorDetails
                    )
                )
            } else {
                // activated() is compared with true, so null counts as not activated; for example
                // vaultLocked false, activated true and biometricsEnabled false still takes the
                // else branch.
                if (!vaultLocked && accountProvider.getSettings().activated() == true && biometricsEnabled) {
                    Observable.just(SplashNavigationEvent.NavigateToMasterKeyLogin(null))
                } else {
                    // The self-healing signal is sent while the Observable is built, not when it
                    // is subscribed.
                    performSelfHealingSubject.onNext(Unit)
                    Observable.just(SplashNavigationEvent.NavigateDashboardScreen(null, null))
                }
            }
        } else {
            Observable.just(SplashNavigationEvent.NavigateIdle)
        }
    }

    internal var vaultLocked: Boolean = false
    internal var biometricsEnabled: Boolean = false
    internal var lastErrorCode: VaultErrorCode? = null
    private var lastErrorDetails: String? = null

    internal suspend fun checkVaultState()  {
        val result = vaultStateManager.handle()
        // Any result that is not a Response returns early and leaves all four fields unchanged.
        if(result !is UnlockVaultResult.Response) {
            return
        }

        vaultLocked = result.isUnlocked
        biometricsEnabled = biometricsRepository.isMasterKeySetupDone()
        // Codes in this set are expected outcomes and are not stored; VAULT_IS_LOCKED, for
        // example, leaves lastErrorCode as it was, while any other non-null code is logged and
        // stored together with its detail.
        val possibleErrors = setOf<VaultErrorCode>(
            VaultErrorCode.VAULT_IS_LOCKED,
            VaultErrorCode.VAULT_IS_NOT_PRESENT,
            VaultErrorCode.BIOMETRICS_NOT_ENROLLED,
            VaultErrorCode.BIOMETRICS_ARE_NOT_REGISTERED,
            VaultErrorCode.USER_IS_NOT_PREMIUM
        )
        val code = result.responseCode
        if(code != null && code !in possibleErrors) {
            logger.info("SDK-DV GetLockState error: $code\n Details: ${result.detail}")
            lastErrorCode = result.responseCode
            lastErrorDetails = result.detail
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so placing this last
     * means logger and the state fields are assigned before startViewModel runs.
     */
    init {
        startViewModel()
    }
}
