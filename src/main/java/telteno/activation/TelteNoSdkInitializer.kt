/*
 * Initializes the content-safety SDK at startup and then ties account state to SDK activation.
 * execute() initializes the SDK synchronously and, on error, resets and retries once. It
 * subscribes to account settings only if TelteNoSdkManager reports the SDK initialized. With a
 * known account id it watches a premium flag through AccountPremiumPredicate and
 * ShouldActivateHandler. Otherwise it combines settings with registration records through
 * AccountSettingsCombiner and ActivationSubscriber. Both paths lead to activateAndObserve, which
 * launches coroutines on a lazily created scope.
 */
package telteno.activation

import android.app.Application
import account2.AccountChangeRecord
import account2.AccountSettingsProvider
import app.account4.ContentSafetyClient
import app.account4.TelteNoSdkManager
import app.account4.Resource
import app.deviceguid.DeviceGuidStorage
import app.enterprise.Notifier
import app.alravio.activation.AlravioActivationIdFetcher
import app.init2.Callback
import app.profile.ProfileRepository
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import util.provider.Provider
import java.util.concurrent.atomic.AtomicBoolean

class TelteNoSdkInitializer(
    private val application: Application,
    internal val sdkClient: ContentSafetyClient,
    val activationService: AlravioActivationIdFetcher,
    val accountSettingsProvider: Provider<AccountSettingsProvider>,
    val accountIdProvider: Notifier,
    val enterpriseIdProvider: DeviceGuidStorage,
    private val registrationResults: Observable<AccountChangeRecord>,
    internal val settingsStore: ProfileRepository,
    private val mainDispatcher: MainCoroutineDispatcher,
    internal val backgroundDispatcher: CoroutineDispatcher,
) : Callback {
    /**
     * The scope is created on first use by SdkScopeProvider, which is given this instance.
     */
    private val scope: Lazy<CoroutineScope> = lazy(SdkScopeProvider(this))
    val logger: Logger = LoggerFactory.getLogger(TelteNoSdkInitializer::class.java.name)
    /**
     * Becomes true on the first initialization error, so at most one reset-and-retry happens in
     * this instance's lifetime.
     */
    private val retried = AtomicBoolean(false)
    private fun initializeAlraVio(application: Application) {
        // Blocks the calling thread until initialize returns, running it on the main dispatcher.
        when (
            val result = runBlocking(mainDispatcher) {
                sdkClient.initialize(
                    application,
                )
            }
        ) {
            is Resource.Error<*> -> {
                logger.error("ALRAVIO-SMM Error initializing F-Secure SDK, errorCode: ${result.error}")
                // compareAndSet succeeds only the first time. An error during the retry therefore
                // takes the else branch.
                val isRetried = retried.compareAndSet(false, true)
                if (isRetried) {
                    logger.info("ALRAVIO-SMM Retrying F-Secure SDK initialization due to error")
                    logger.error("ALRAVIO-SMM There was an error initializing ALRAVIO ${result.error}")
                    // The reset and retry run asynchronously in the scope, so execute() reaches
                    // its isInitialized check before the retry has finished.
                    scope.value.launch {
                        logger.warn("ALRAVIO-SMM Resetting ALRAVIO")
                        val resultHandler = sdkClient.reset()
                        // collect suspends until the reset flow completes, so reinitialization
                        // starts only after the reset.
                        resultHandler.collect(ResetResultCollector(this@TelteNoSdkInitializer))
                        logger.info("ALRAVIO-SMM ALRAVIO Reset completed, attempting to reinitialize ALRAVIO")
                        // This recursive call cannot retry again, because retried is already true.
                        initializeAlraVio(application)
                    }
                } else {
                    logger.error("ALRAVIO-SMM F-Secure SDK initialization failed, even after retrying")
                }
            }

            else -> {
                logger.info("ALRAVIO-SMM F-Secure SDK initialized successfully")
            }
        }
    }

    override fun execute() {
        logger.info("ALRAVIO-SMM TelteNoSdkInitializer applicationOnCreate called")
        initializeAlraVio(application)
        if (TelteNoSdkManager.isInitialized()) {
            logger.info("ALRAVIO-SMM F-Secure SDK is initialized observing for account")
            val accountId = accountIdProvider.value
            // A non-empty account id selects the settings-only path; an empty one also waits for
            // registration records.
            if (accountId.length > 0) {
                logger.info("ALRAVIO-SMM F-Secure SDK is observing for account setting")
                val observable = accountSettingsProvider.get()
                    .observeSettings()
                observable
                    .map(AccountPremiumPredicate)
                    .distinctUntilChanged()
                    .subscribe(
                        ShouldActivateHandler(this),
                    )
            } else {
                logger.info("ALRAVIO-SMM F-Secure SDK is observing for account setting and registration result")
                // combineLatest first emits once both sources have emitted. After that it emits on
                // each new item from either source, paired with the other's latest item.
                Observable.combineLatest(
                    accountSettingsProvider.get().observeSettings(),
                    registrationResults,
                    AccountSettingsCombiner(this),
                )
                    .distinctUntilChanged()
                    .subscribe(ActivationSubscriber(this))
            }
        } else {
            logger.error("ALRAVIO-SMM F-Secure SDK is not initialized, not observing account settings")
        }
    }

    companion object {
        /**
         * Launches activation only when the SDK's settings value is not true. Observation of
         * activation state is launched in both cases.
         */
        fun activateAndObserve(
            initializer: TelteNoSdkInitializer,
            accountIdValue: String,
            enterpriseIdValue: String,
            deviceIdValue: String,
        ) {
            if (TelteNoSdkManager.getService().settings.value == true) {
                initializer.logger.info("ALRAVIO-SMM FS-SDK is activated, now observing for SMM feature state")
            } else {
                initializer.scope.value.launch {
                    activateSdkFromRegistrarCoroutine(
                        initializer,
                        accountIdValue,
                        enterpriseIdValue,
                        deviceIdValue,
                    )
                }
            }
            // Activation and observation are separate coroutines in the same scope, so how they
            // interleave depends on the scope's dispatcher.
            initializer.scope.value.launch {
                initializer.logger.info("ALRAVIO-SMM Observing for FS-SDK activation state")
                ActivationStateCollector(initializer).observe()
            }
        }
    }
}
