/*
 * Starts the app's Koin dependency graph and drives the one-time activation of the security SDK.
 * Constructing the class starts Koin with the core modules and then loads the feature modules
 * chosen by FeatureToggles, so construction must come before activate() or reset() can resolve
 * anything. activate() blocks its caller while it collects the activation use case and then the
 * init use case, each up to its first non-loading state. It maps their errors to InitError, starts
 * the background requests in modulesLazy and forces the lazy repositories into existence. Two
 * AtomicBooleans stop repeated or overlapping activation, and an interrupted activation is
 * followed by reset(), which renews the companion's instanceId whenever a reset succeeds.
 */
package app.core

import android.app.Application
import androidx.lifecycle.Observer
import app.account4.AlertRepo
import app.account4.Classifiable
import app.account4.InitError
import app.account4.ModerationListener
import app.account4.ModerationService
import app.account4.Resource
import app.account4.ProfileRepo
import app.account4.ResetStatus
import app.account4.ScanCallback
import app.account4.ScanModels
import app.account4.ScanObserver
import app.account4.ScanService
import app.account4.SdkConfig
import app.account4.StateProvider
import app.account4.WebViewErrorListener
import app.account4.WebViewFailureHandler
import app.additional.AdditionalFeatureModule
import app.breachnews.BreachNewsModules
import app.common.CommonModules
import app.datacleanup.ZalbeLiaModules
import altefen.di.AlteFenModule
import app.di.KoinModules
import app.idp.IdpModules
import logging.Logger2 as AppLogger
import app.modules.CoreModules
import app.passcode.PasscodeCheckModule
import app.permissions.FeatureFlag
import app.permissions.FeatureToggles
import app.oblevo.ObleVoModule
import app.result.ResourceState
import app.result.Outcome
import app.result.fold
import app.gardalix.ActivateTelteNoSdkUseCase
import app.gardalix.ActivationError
import app.gardalix.FeatureStateController
import app.gardalix.ObserveHeartbeatUseCase
import app.gardalix.ResetError
import app.gardalix.ResetForTelteNoSdkUseCase
import app.gardalix.SdkInitError
import app.gardalix.SdkInitUseCase
import app.gardalix.SyncServicesUseCase
import app.rendalio.RendaLioModules
import app.smsservice.RendaLioService
import app.socialmedia.SocialMediaMonitoringModules
import app.startup.StartupDependency
import app.cache3.CallbackUseCase
import com.att.mobilesecurity.R
import com.telteno.ucf.domain.app.ObserveProvisioningStateUseCaseParams
import com.telteno.ucf.domain.app.SdkActivationParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.dsl.module
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class SecuritySdkImpl(private val application: Application) : KoinComponent {

    companion object {
        /**
         * Random when the class is loaded and replaced only inside reset()'s success mapping, so a
         * changed value means a reset has succeeded in between.
         */
        private var _instanceId: UUID = UUID.randomUUID()

        var instanceId: UUID
            get() = _instanceId
            /**
             * Only the companion can write the id; in this code only reset() does.
             */
            private set(value) {
                _instanceId = value
            }

        /**
         * Resets the SDK with [ResetForTelteNoSdkUseCase] when it is registered in Koin.
         * */
        fun reset(): Flow<Resource<String, ResetStatus>> {
            // The Koin lookup runs on the main dispatcher while the calling thread blocks.
            // GlobalContext.getOrNull() yields null when Koin was never started, and
            // getOrNull<T>() yields null when no definition is registered. Either null falls
            // through to the single-error flow at the end.
            val resetUseCase = runBlocking(Dispatchers.Main.immediate) {
                GlobalContext.getOrNull()?.getOrNull<ResetForTelteNoSdkUseCase>()
            }
            if (resetUseCase != null) {
                // map is lazy: nothing runs and instanceId does not change until a caller collects
                // the returned flow. Each internal state is converted to the public Resource type.
                return resetUseCase.execute(Unit).map { state ->
                    when (state) {
                        is ResourceState.SuccessState -> {
                            val outcome = Resource.Success(state.data)
                            // A new id is drawn for every SuccessState the flow emits, not when
                            // reset() is called.
                            instanceId = UUID.randomUUID()
                            outcome
                        }
                        is ResourceState.ErrorState -> Resource.Error(toErrorModel(state.error))
                        is ResourceState.Canceled -> Resource.Error(ResetStatus.Canceled(state.reason))
                        is ResourceState.LoadingState -> Resource.Loading(state.error?.let { toErrorModel(it) })
                    }
                }
            }
            // Reached when Koin is not started or the use case is not registered; the caller
            // receives one error and then completion.
            return flowOf(Resource.Error(ResetStatus.UnknownError("Reset use case not found")))
        }

        /**
         * Translates each ResetError case to its public ResetStatus. LicenseReleaseError keeps
         * both the transaction id and the message, UnknownError keeps only the message. It is used
         * for error states and for loading states that carry an error.
         */
        fun toErrorModel(error: ResetError): ResetStatus {
        	return when (error) {
        		is ResetError.AlreadyRunning -> ResetStatus.ResetAlreadyOngoing
        		is ResetError.LicenseReleaseError -> ResetStatus.LicenseReleaseError(error.transactionId, error.message)
        		is ResetError.UnknownError -> ResetStatus.UnknownError(error.message)
        	}
        }
    }

    /**
     * lazy defers every get() and the feature-map read to first access inside activate(), after
     * the feature modules are loaded and the SDK has initialized, not to construction. The
     * provisioning request therefore captures the feature map as it is at that moment. None of the
     * three requests supplies an observer, so each gets the default logging observer.
     */
    private val modulesLazy = lazy {
	    listOf(
		    ScopedRequest(
			    get<FeatureStateController>(),
			    ObserveProvisioningStateUseCaseParams(
				    get<FeatureToggles>().getFeatureMap()
			    )
		    ),
		    ScopedRequest(get<ObserveHeartbeatUseCase>(), Unit),
		    ScopedRequest(get<SyncServicesUseCase>(), Unit)
	    )
    }

    // Initialize DI module to be able to get ActivateTelteNoSdkUseCase instance.
    // ActivateTelteNoSdkUseCase will be later used to initialize the SDK.
    init {
        // startKoin has to come first: every get() below resolves through the global context it
        // creates, and reset() later finds that context through GlobalContext.
        startKoin {
            logger(KoinLogger())
            androidContext(application)
            modules(CoreModules.modules)
        }

	    // Each feature's modules load only when its flag is on; FeatureToggles is resolved again
	    // for every check.
	    if (get<FeatureToggles>().isEnabled(FeatureFlag.IDP)) {
		    KoinModules.loadModules(IdpModules.modules)
	    }
        if (get<FeatureToggles>().isEnabled(FeatureFlag.BREACH_NEWS)) {
            KoinModules.loadModules(
                BreachNewsModules.modules
            )
        }
        if (get<FeatureToggles>().isAdditionalFeatureEnabled()) {
            KoinModules.loadModule(AdditionalFeatureModule.module)
        }
        if (get<FeatureToggles>().isEnabled(FeatureFlag.SOCIAL_MEDIA_MONITORING)) {
            KoinModules.loadModules(
                SocialMediaMonitoringModules.modules
            )
        }
	    if (get<FeatureToggles>().isEnabled(FeatureFlag.SMS_PROTECTION)) {
            // For SMS protection, a singleton RendaLioService definition is added to the modules
            // built from the app info source, and both are loaded in one call.
            val smsServiceModule = module {
                single { RendaLioService() }
            }
            val smsModules = RendaLioModules.create(get<FeatureToggles>().getAppInfoSource())
            KoinModules.loadModules(smsModules + listOf(smsServiceModule))
	    }
        if (get<FeatureToggles>().isEnabled(FeatureFlag.PASSCODE_CHECK)) {
            KoinModules.loadModule(PasscodeCheckModule.module)
        }
        if (get<FeatureToggles>().isEnabled(FeatureFlag.PRIVACY_ADVISOR)) {
            KoinModules.loadModule(ObleVoModule.module)
        }
        // CommonModules load regardless of flags, after the optional feature modules above and
        // before the data-cleanup and AlteFen modules.
        KoinModules.loadModules(
            CommonModules.modules
        )
        if (get<FeatureToggles>().isEnabled(FeatureFlag.PERSONAL_DATA_CLEANUP)) {
            KoinModules.loadModules(
                ZalbeLiaModules.modules
            )
        }
        // The AlteFen module is always loaded last and is built from the app info source.
        KoinModules.loadModule(AlteFenModule.createModule(get<FeatureToggles>().getAppInfoSource()))
    }

    /**
     * Set only after a successful init and never cleared here, so any later activate() returns
     * AlreadyInitialized.
     */
    internal val initialized = AtomicBoolean(false)
    /**
     * Serves as activate()'s in-progress guard: getAndSet(true) claims it atomically, so of two
     * concurrent callers only one proceeds and the other gets TelteNoSdkInitAlreadyOngoing.
     */
    private val resetting = AtomicBoolean(false)

    // Repos, should be loaded lazily to initialize them when SDK is ready to be used
    private val sessionRepoLazy = lazy { get<ScanModels>() }
    private val statusRepoLazy = lazy { get<ModerationListener>() }
    private val policyRepoLazy = lazy { get<WebViewFailureHandler>() }
    private val deviceRepoLazy = lazy { get<WebViewErrorListener>() }
    internal val configRepoLazy = lazy { get<ModerationService>() }
    internal val settingsRepoLazy = lazy { get<SdkConfig>() }
    private val scanRepoLazy = lazy { get<ScanCallback>() }
    private val profileRepoLazy = lazy { get<ProfileRepo>() }
    private val alertRepoLazy = lazy { get<AlertRepo>() }
    internal val updateRepoLazy = lazy { get<ScanService>() }
    private val eventRepoLazy = lazy { get<Classifiable>() }
    private val useCaseLazy = lazy { get<ScanObserver>() }
    private val stateProviderLazy = lazy { get<StateProvider>() }

    fun activate(): Resource<Unit, InitError> {
	    // 0) Check if already initialized
        if (initialized.get()) {
            return Resource.Error(InitError.AlreadyInitialized)
        }

	    // 1) Prevent multiple simultaneous initializations
        if (resetting.getAndSet(true)) {
            return Resource.Error(InitError.TelteNoSdkInitAlreadyOngoing)
        }

        // Stays null when no terminal state arrives. The return at the end turns that into
        // UnknownError.
        var result: Resource<Unit, InitError>? = null

        // 2) Launch the initialization flow
        runBlocking {
            val activateUseCase = get<ActivateTelteNoSdkUseCase>()
            // Resolved only so Koin creates this dependency before activation starts; the instance
            // is discarded.
            get<StartupDependency>()
            // getExternalFilesDir returns null when shared storage is unavailable, and an empty
            // string is passed in its place.
            val externalFilesPath = application.getExternalFilesDir(null)?.absolutePath ?: ""
            val filesPath = application.filesDir.absolutePath
            val customizationCode = application.resources.getString(R.string.TELTENO_SDK_CUSTOMIZATION_CODE)
            activateUseCase.execute(SdkActivationParams(customizationCode, externalFilesPath, filesPath))
                .transformWhile { state ->
                    emit(state)
                    // transformWhile emits each state and stops after the first one that is not
                    // loading. For example, Loading, Loading, Success reaches collect as three
                    // states, and then the activation flow is cancelled.
                    state is ResourceState.LoadingState
                }
                .collect { state ->
                    when (state) {
                        is ResourceState.SuccessState -> {
                            // Init runs only after activation succeeds and is collected the same
                            // way, nested inside, so the whole sequence finishes before
                            // runBlocking returns.
                            get<SdkInitUseCase>().execute(Unit)
                                .transformWhile { initState ->
                                    emit(initState)
                                    initState is ResourceState.LoadingState
                                }
                                .collect { initState ->
                                    when (initState) {
                                        is ResourceState.SuccessState -> {
                                            // The cast erases each request's parameter type so
                                            // execute(request.params) compiles; modulesLazy pairs
                                            // each use case with params of its own type.
                                            @Suppress("UNCHECKED_CAST")
                                            for (request in modulesLazy.value as List<ScopedRequest<Any>>) {
                                                // Each use case is started and then its result is
                                                // observed. observeForever ties the observer to no
                                                // lifecycle, and nothing here removes it.
                                                request.useCase.execute(request.params)
                                                val observer = request.observer
                                                if (observer != null) {
                                                    request.useCase.result.observeForever(observer)
                                                } else {
                                                    // In the default observer, the second of the three
                                                    // fold handlers logs the exception with the use
                                                    // case's class; the other two do nothing.
                                                    request.useCase.result.observeForever { useCaseResult ->
                                                        useCaseResult.fold(
                                                            { },
                                                            { exception ->
                                                                AppLogger.log(
                                                                    "E",
                                                                    "TelteNoSdkImpl",
                                                                    "${request.useCase.javaClass} error: $exception"
                                                                )
                                                            },
                                                            { }
                                                        )
                                                    }
                                                }
                                            }
                                            // Reading .value creates each lazy repository now,
                                            // after SDK init, in this order, instead of on first
                                            // use elsewhere.
                                            configRepoLazy.value
                                            sessionRepoLazy.value
                                            policyRepoLazy.value
                                            deviceRepoLazy.value
                                            statusRepoLazy.value
                                            settingsRepoLazy.value
                                            scanRepoLazy.value
                                            profileRepoLazy.value
                                            alertRepoLazy.value
                                            updateRepoLazy.value
                                            eventRepoLazy.value
                                            useCaseLazy.value
                                            result = Resource.Success(Unit)
                                            // The result is set before the flag. A later activate
                                            // returns AlreadyInitialized without touching the
                                            // flows.
                                            initialized.set(true)
                                        }
                                        is ResourceState.LoadingState -> Unit
                                        is ResourceState.ErrorState -> {
                                            // Example: init emits Loading, then
                                            // ErrorState(Pending). The failure is logged, result
                                            // becomes Error(UnsupportedUpgradeError) and
                                            // initialized stays false, so a later activate() can
                                            // try again.
                                            AppLogger.log("E", "TelteNoSdkImpl", "Init failed with error: $initState")
                                            // Each reason SdkInitUseCase gives has its public
                                            // InitError case.
                                            result = Resource.Error(
                                                when (val error = initState.error) {
                                                    is SdkInitError.Cancelled -> InitError.DataValidityError
                                                    is SdkInitError.Ready -> InitError.DowngradeError
                                                    is SdkInitError.Pending -> InitError.UnsupportedUpgradeError
                                                    is SdkInitError.ExpectedResourceMissing -> InitError.ExpectedResourceMissing(error.message)
                                                }
                                            )
                                        }
                                        is ResourceState.Canceled -> {
                                            // Cancellation of init, like cancellation of
                                            // activation below, carries its reason into
                                            // InitError.Canceled.
                                            result = Resource.Error(InitError.Canceled(initState.reason))
                                        }
                                    }
                                }
                        }
                        is ResourceState.ErrorState -> {
                            // Only Failed keeps its message. Interrupted is the one activation
                            // error that step 3 acts on.
                            result = Resource.Error(
                                when (val error = state.error) {
                                    is ActivationError.ActivationDenied -> InitError.ActivationDeniedError
                                    is ActivationError.InvalidConfiguration -> InitError.InvalidConfigurationError
                                    is ActivationError.Failed -> InitError.ActivationFailedError(error.message)
                                    is ActivationError.Interrupted -> InitError.ActivationInterruptedError
                                }
                            )
                        }
                        is ResourceState.LoadingState -> Unit
                        is ResourceState.Canceled -> {
                            result = Resource.Error(InitError.Canceled(state.reason))
                        }
                    }
                }
        }

        // 3) Reset the SDK when the activation was interrupted
        runBlocking {
            // The safe cast yields null for a success or a null result; failure?.error is then
            // null, which fails the type check, so the step returns early.
            val failure = result as? Resource.Error<*>
            // Only ActivationInterruptedError triggers a reset. Success, a null result and every
            // other failure skip this step.
            if (failure?.error !is InitError.ActivationInterruptedError) {
                return@runBlocking
            }
            AppLogger.log("W", "TelteNoSdkImpl", "Interrupted SDK activation detected. Resetting the SDK.")
            // collect() with no action drains the reset flow to completion, so the reset, and a
            // new instanceId if it succeeds, happens before activate returns. Reset's own outcome
            // is not returned; the caller still gets the interrupted error.
            reset().collect()
        }

        // 4) Reset the ongoing flag and return
        resetting.set(false)
        // Example: if the activation flow completes after only loading states, result is still
        // null and the caller gets UnknownError.
        return result ?: Resource.Error(InitError.UnknownError())
    }

    /**
     * @property useCase   Use case to be observed
     * @property params    Parameter to be given to the use case
     * @property observer  Optional observer that will be assigned afterwards to LiveData
     * */
    data class ScopedRequest<P : Any>(
	    val useCase: CallbackUseCase<P, Unit>,
	    val params: P,
	    val observer: Observer<in Outcome<Unit>>? = null
    )

    /**
     * Passed to startKoin in init. The constructor level is handed to Koin's Logger, while display
     * has a no-op branch for every Level.
     */
    class KoinLogger(level: Level = Level.INFO) : Logger(level) {
        override fun display(level: Level, msg: String) {
            // Koin messages are not printed.
            when (level) {
                Level.WARNING -> Unit
                Level.DEBUG -> Unit
                Level.INFO -> Unit
                Level.ERROR -> Unit
                Level.NONE -> Unit
            }
        }
    }
}
