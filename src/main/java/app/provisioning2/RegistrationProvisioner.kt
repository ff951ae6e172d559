/*
 * Runs device registration and the follow-up account upgrade during onboarding, and reports the
 * outcome to a RegistrationCallbacks listener. onFinished registers the device, by Twilio CA
 * parameters or by plain registration parameters depending on a feature group, or goes straight to
 * onStarted when the account is already activated. onStarted only runs the upgrade check. onError
 * re-runs the CA registration alone. A 404 from registration clears the registration cache and
 * registers again. The registration record becomes a SkuInfo, then performUpgradeIfNecessary and
 * handleAccountUpgradeResult decide the final Boolean. Each chain works on computationScheduler,
 * delivers on mainScheduler and is added to one shared SubscriptionGroup. Every failure ends in
 * handleError, which turns the root cause into one OnboardingError.
 */
package app.provisioning2

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountChangeRecord
import mivalor.MivaLorErrorLog.AuthenticationError.ErrorStage
import mivalor.MivaLorErrorLog.AuthenticationError.ErrorSystem
import actions.ActionHandler
import app.analytics6.Reporter
import app.callback4.Source
import app.entitlement4.RegistrationCacheManager
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.google.common.base.Throwables
import com.google.gson.Gson
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.accesstoken.SnapAccessTokenGenerationException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import com.peltara.plugin.pelvilor.exception.UnsupportedPlanException
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.enrollment.PremiumEligibilityChecker
import app.features.FeaturesRepository
import mivalor.mapping.MivaLorErrorMapper
import functions.PairFunction
import features.FeatureGroup
import analytics.events.DeviceRegistrationEvents
import app.sytara.error.AuthListener
import app.sytara.error.OnboardingSytaraErrorEventData
import app.evsaza.EvsazaCommandHandler
import onboarding2.OnboardingError
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SkuInfo
import premium.provisioning.SubscriptionStatusReader
import app.registration3.RegistrationRepository
import app.registration.params.RegistrationFailReason
import app.registration.params.RegistrationParametersSource
import rx.Scheduler
import rx.Single
import rx.internal.util.ScalarSynchronousSingle
import eligibility.StatusCode
import app.reactive.ValueSubject
import app.subscription2.SubscriptionGroup
import app.subscription2.SubscriptionGroups
import app.registration.twilio.RegistrationParametersFactory
import app.billing.EnabledStateSource
import app.billing.UpgradeErrorHandler
import util.applyDelay
import app.util.unboxOrFalse
import app.state3.VerificationScreenViewModel
import java.util.concurrent.TimeUnit

/**
 * Implements RegistrationListener. The constructor only stores its arguments, so no work starts
 * until onFinished, onStarted or onError is called.
 */
class RegistrationProvisioner(account: AccountSettingsProvider,
                              authenticationDataStorage: Source,
                              entitlerPlansConfig: FeaturesRepository,
                              skuPolicyBuilder: PairFunction<String?, FeaturesRepository, SkuInfo>,
                              evsaza: EvsazaCommandHandler,
                              onboardingSytaraErrorEventHandler: AuthListener,
                              registrar: RegistrationRepository,
                              registrationParametersFactory: RegistrationParametersSource,
                              serviceProvisioningManager: PremiumActivationService,
                              serviceEligibilityUtil: PremiumStatusStore,
                              eligibilityHelper: PremiumEligibilityChecker,
                              policyInterpreter: SubscriptionStatusReader,
                              anonymousRegistrationInitiator: ActionHandler,
                              userProvisioningRequestEventPublisher: PremiumStateCallback,
                              registrationWithTwilioParamsFactory: RegistrationParametersFactory, registrationCacheManager: RegistrationCacheManager,
                              upgradeAccountInteractor: EnabledStateSource,
                              upgradeAccountErrorHandler: UpgradeErrorHandler,
                              kpiEventOnBoarding: DeviceRegistrationEvents,
                              userAttributeHelper: Reporter,
                              twilioDeviceAuthenticationGroup: FeatureGroup,
                              snapAuthenticationGroup: FeatureGroup,
                              voLTEInEligibleGroup: FeatureGroup,
                              errorDialogsShownSubject: ValueSubject<Boolean>,
                              computationScheduler: Scheduler,
                              mainScheduler: Scheduler) : RegistrationListener {
    // Each of these fields is set once in init from the constructor argument of the same name.
    // Only callbacks changes after construction.
    private val computationScheduler: Scheduler
    private val eligibilityHelper: PremiumEligibilityChecker
    private val entitlerPlansConfig: FeaturesRepository
    private val errorDialogsShownSubject: ValueSubject<Boolean>
    private val mainScheduler: Scheduler
    private val serviceEligibilityUtil: PremiumStatusStore
    private val onboardingSytaraErrorEventHandler: AuthListener
    private val skuPolicyBuilder: PairFunction<String?, FeaturesRepository, SkuInfo>
    private val upgradeAccountErrorHandler: UpgradeErrorHandler
    private val userProvisioningRequestEventPublisher: PremiumStateCallback
    private val account: AccountSettingsProvider
    private val anonymousRegistrationInitiator: ActionHandler
    private val authenticationDataStorage: Source
    // Null until the first entry point runs. onFinished, onStarted and onError each overwrite it,
    // so a chain started earlier delivers its result to whichever listener was stored last. Every
    // UI delivery uses ?., so results sent while it is null are dropped without notice.
    private var callbacks: RegistrationCallbacks? = null
    private val kpiEventOnBoarding: DeviceRegistrationEvents
    val logger: Logger
    private val evsaza: EvsazaCommandHandler
    private val policyInterpreter: SubscriptionStatusReader
    private val registrar: RegistrationRepository
    private val registrationCacheManager: RegistrationCacheManager
    private val registrationParametersFactory: RegistrationParametersSource
    private val registrationWithTwilioParamsFactory: RegistrationParametersFactory
    private val serviceProvisioningManager: PremiumActivationService
    private val snapAuthenticationGroup: FeatureGroup
    // Holds the subscription of every chain this class starts, including the dialog wait inside
    // handleAccountUpgradeResult.
    private val subscription: SubscriptionGroup
    private val twilioDeviceAuthenticationGroup: FeatureGroup
    private val upgradeAccountInteractor: EnabledStateSource
    private val userAttributeHelper: Reporter
    private val voLTEInEligibleGroup: FeatureGroup

    init {
        this.account = account
        this.authenticationDataStorage = authenticationDataStorage
        this.entitlerPlansConfig = entitlerPlansConfig
        this.skuPolicyBuilder = skuPolicyBuilder
        this.evsaza = evsaza
        this.onboardingSytaraErrorEventHandler = onboardingSytaraErrorEventHandler
        this.registrar = registrar
        this.registrationParametersFactory = registrationParametersFactory
        this.serviceProvisioningManager = serviceProvisioningManager
        this.serviceEligibilityUtil = serviceEligibilityUtil
        this.eligibilityHelper = eligibilityHelper
        this.policyInterpreter = policyInterpreter
        this.anonymousRegistrationInitiator = anonymousRegistrationInitiator
        this.userProvisioningRequestEventPublisher = userProvisioningRequestEventPublisher
        this.registrationWithTwilioParamsFactory = registrationWithTwilioParamsFactory
        this.registrationCacheManager = registrationCacheManager
        this.upgradeAccountInteractor = upgradeAccountInteractor
        this.upgradeAccountErrorHandler = upgradeAccountErrorHandler
        this.kpiEventOnBoarding = kpiEventOnBoarding
        this.userAttributeHelper = userAttributeHelper
        this.twilioDeviceAuthenticationGroup = twilioDeviceAuthenticationGroup
        this.snapAuthenticationGroup = snapAuthenticationGroup
        this.voLTEInEligibleGroup = voLTEInEligibleGroup
        this.errorDialogsShownSubject = errorDialogsShownSubject
        this.computationScheduler = computationScheduler
        this.mainScheduler = mainScheduler
        // Built here rather than injected, so each instance owns its own group.
        subscription = SubscriptionGroups.create()
        logger = LoggerFactory.getLogger(RegistrationProvisioner::class.java)
    }

    // Turns a failure into one OnboardingError for the current callbacks. The type checks run in
    // this order and the first match wins. Sytara and KPI events are reported even when callbacks
    // is null; only the UI delivery is skipped.
    fun handleError(throwable: Throwable, planType: PlanType?) {
        // Only the innermost cause is matched below. For example, a RegistrationException wrapped
        // in another exception is handled by the RegistrationException branch.
        val e: Throwable = Throwables.getRootCause(throwable)
        logger.error(
            "{} {} Failed handleError msg= {}",
            "Prov-Reg",
            RegistrationProvisioner::class.java.simpleName,
            e.message
        )
        // No OnboardingError is sent on this path; the upgrade error handler gets the exception
        // together with the selected plan.
        if (e is UpgradeAccountException) {
            upgradeAccountErrorHandler.onUpgradeError(e, planType)
        } else if (e is ServiceProvisioningRequestException) {
            when (e.status) {
                StatusCode.NO_NETWORK -> callbacks?.onData(OnboardingError.NetworkConnectionRequired)
                // On this status no OnboardingError reaches the callbacks. The chain only reads
                // the account id once and logs either success or failure, and the emitted id is
                // ignored.
                StatusCode.LINE_NOT_ELIGIBLE -> subscription.add(
                    serviceProvisioningManager
                        .observeAccountId()
                        .toSingle()
                        .subscribeOn(computationScheduler)
                        .applyDelay(TimeUnit.MILLISECONDS)
                        .observeOn(mainScheduler)
                        .doOnSubscribe { logger.debug("Prov-Reg line eligibility check started") }
                        .doOnUnsubscribe { logger.debug("Prov-Reg line eligibility check finished") }
                        .subscribe({
                            logger.info("Prov-Reg line not eligible")
                        }, {
                            logger.error("Prov-Reg line eligibility check failed", it)
                        })
                )
                // Server errors are reported with the fixed response code 114 from
                // handleProvisioningError.
                StatusCode.SERVER_ERROR -> handleProvisioningError(e)
                else -> if (e.errorCode == 109) {
                    // Provider error code 109 is reported with error code 1 and response code 109.
                    // Any other code, for example 500, goes to handleProvisioningError and is
                    // reported as error code 500 with response code 114.
                    val eventData: OnboardingSytaraErrorEventData = reportAuthenticationError(
                        ErrorStage.PROVISIONING_ATT_USER,
                        MivaLorErrorMapper.toErrorSystem(e.errorType),
                        1,
                        109,
                        e.message
                    )
                    callbacks?.onData(OnboardingError.GeneralServiceChangeError(eventData.errorId))
                } else {
                    handleProvisioningError(e)
                }
            }
        } else if (e is UnsupportedPlanException) {
            // Reported to the UI only; no Sytara or KPI event is created.
            callbacks?.onData(OnboardingError.UpdateAppError)
        } else if (e is UnauthorizedActionException) {
            // The codes 23 and 121 are fixed and do not depend on the exception's contents.
            val eventData: OnboardingSytaraErrorEventData = reportAuthenticationError(
                ErrorStage.UPGRADING_ATT_USER,
                ErrorSystem.REGISTRAR,
                23,
                121,
                e.message
            )
            callbacks?.onData(OnboardingError.EligibilityError(eventData.errorId))
        } else if (e is RegistrationException) {
            // Same UI result as the NO_NETWORK status above, and no event is reported.
            if (e.isNetworkError) {
                callbacks?.onData(OnboardingError.NetworkConnectionRequired)
            } else {
                val failReason = e.failReason
                // These three reasons go to onFailure with the reason itself and create no Sytara
                // or KPI event; every other reason is reported as an event.
                if (failReason != null && (failReason == RegistrationFailReason.INVALID_AUTH_CODE || failReason == RegistrationFailReason.INVALID_AUTH_CODE_REQUEST_NEW || failReason == RegistrationFailReason.INVALID_AUTH_CODE_UNEXPECTED)) {
                    // onFailure receives the fail reason, not an OnboardingError.
                    callbacks?.onFailure(failReason, e)
                } else {
                    val eventError: ErrorStage
                    // The error stage follows the feature flag: PROVISIONING_CA_USER when Twilio
                    // device authentication is on, the other registration stage when it is off.
                    if (twilioDeviceAuthenticationGroup.isEnabled) {
                        eventError = ErrorStage.PROVISIONING_CA_USER
                    } else {
                        eventError = ErrorStage.REGISTER_WITH_LOOKOUT
                    }
                    // Carries the exception's own error code and response code 0, unlike the fixed
                    // codes used in the other branches.
                    val eventData: OnboardingSytaraErrorEventData = reportAuthenticationError(
                        eventError,
                        ErrorSystem.REGISTRAR,
                        e.errorCode,
                        0,
                        e.message
                    )
                    callbacks?.onData(OnboardingError.ServiceChangeError(eventData.errorId))
                }
            }
        } else if (e is SnapAccessTokenGenerationException) {
            // Token generation failures show the general onboarding error without reporting an
            // event.
            callbacks?.onData(OnboardingError.GeneralOnboardingError)
        } else {
            // Fallback for every other root cause, including the plain Throwable from
            // registerWithTwilioCa. It is reported with the fixed codes 99 and 117.
            val eventData: OnboardingSytaraErrorEventData = reportAuthenticationError(
                ErrorStage.PROVISIONING_CA_USER,
                ErrorSystem.REGISTRAR,
                99,
                117,
                e.message
            )
            callbacks?.onData(OnboardingError.ServiceChangeError(eventData.errorId))
        }
    }

    // The record's description, or null when there is no record, is turned into a SkuInfo together
    // with the features repository. A FREE account-type transition is published only when that SKU
    // is the current one and BASIC was selected. In every other case the SKU is only logged, so a
    // PREMIUM selection never publishes anything here.
    fun handleRegistrationResult(registrationResult: AccountChangeRecord?, planType: PlanType?) {
        // Serializes the whole record, or "null", into the log.
        logger.info("Prov-Reg RegistrationResult: " + Gson().toJson(registrationResult))
        val sku: SkuInfo = skuPolicyBuilder
            .apply(registrationResult?.description, entitlerPlansConfig)
        // Identity comparison on enum constants behaves the same as ==. A null planType never
        // matches.
        if (sku.isCurrentSku && planType === PlanType.BASIC) {
            logger.info("Prov-Reg sku is {} so set transition to desired FREE", sku.sku)
            userProvisioningRequestEventPublisher.onStateUpdated(AccountSettings.AccountType.FREE)
        } else {
            logger.info(
                "Prov-Reg sku:{} and corresponding PremiumStateEnum.{}",
                sku.sku,
                sku.premiumState
            )
        }
    }

    // The error system is mapped from the exception's errorType. The error code comes from the
    // exception, and the response code is always 114.
    fun handleProvisioningError(provisioningException: ServiceProvisioningRequestException) {
        val eventData: OnboardingSytaraErrorEventData = reportAuthenticationError(
            ErrorStage.PROVISIONING_ATT_USER,
            MivaLorErrorMapper.toErrorSystem(provisioningException.errorType),
            provisioningException.errorCode,
            114,
            provisioningException.message
        )
        callbacks?.onData(OnboardingError.GeneralServiceChangeError(eventData.errorId))
    }

    // True only when the Twilio flag is on and the selected plan matches the stored account type:
    // BASIC with FREE, or PREMIUM with PRO. For example, PREMIUM with a FREE account gives false,
    // and a null planType always gives false.
    private fun isCAUserEntitledWithSelectedPlan(planType: PlanType?): Boolean {
        if (twilioDeviceAuthenticationGroup.isEnabled) {
            val plan1: Boolean = planType === PlanType.BASIC && account.settings
                .accountType() === AccountSettings.AccountType.FREE
            val plan2: Boolean =
                planType === PlanType.PREMIUM && account.settings.accountType() === AccountSettings.AccountType.PRO
            if (plan1 || plan2) {
                return true
            }
        }
        return false
    }

    // The view model is stored as the callbacks. The chain runs only the CA registration, with 404
    // recovery that uses a null plan type. There is no upgrade step, and success always ends in
    // the command plus onRetry.
    override fun onError(viewModel: VerificationScreenViewModel) {
        callbacks = viewModel
        // onErrorResumeNext comes before doOnSuccess, so a record recovered after a 404 is handled
        // twice: first inside handleNotFoundError with a null plan, then here with PREMIUM.
        subscription.add(registerWithTwilioCa()
            .onErrorResumeNext { handleNotFoundError(it, null) }
            .doOnSuccess { record ->
                logger.info("Prov-Reg registerWithTwilioCa complete and provision")
                // With PREMIUM the FREE transition in handleRegistrationResult cannot fire, so
                // this call only logs the SKU.
                handleRegistrationResult(record, PlanType.PREMIUM)
            }
            .subscribeOn(computationScheduler)
            .applyDelay(TimeUnit.MILLISECONDS)
            .observeOn(mainScheduler)
            .doOnSubscribe { logger.debug("Prov-Reg registerWithTwilioCa started") }
            .doOnUnsubscribe { logger.debug("Prov-Reg registerWithTwilioCa finished") }
            .subscribe({
                logger.info("Prov-Reg Completed")
                // The Evsaza command runs before onRetry, so the listener is told only after the
                // command has been issued.
                evsaza.runCommand()
                callbacks?.onRetry()
            }, { handleError(it, null) }))
    }

    // Emits true when no upgrade decision is pending, otherwise the enabled state from
    // upgradeAccountInteractor. With the flag on, PREMIUM waits for observeEnabled and any other
    // plan gives true. With the flag off, the first retry-policy value decides: null gives true,
    // and otherwise the plan derived from that status is compared with the selected plan. For
    // example, selected BASIC with target PREMIUM goes straight to observeEnabled.
    fun performUpgradeIfNecessary(planType: PlanType?): Single<Boolean> {
        val upgradeRequired: Single<Boolean>
        if (twilioDeviceAuthenticationGroup.isEnabled) {
            if (planType === PlanType.PREMIUM) {
                upgradeRequired = upgradeAccountInteractor.observeEnabled()
            } else {
                // Non-PREMIUM selections, including a null planType, need no upgrade when the CA
                // flag is on.
                upgradeRequired = ScalarSynchronousSingle.create(true)
            }
        } else {
            // take(1) keeps toSingle from failing when the source emits more than one value. A
            // source that completes empty still fails the Single.
            upgradeRequired = serviceProvisioningManager
                .retryPolicy
                .take(1)
                .toSingle()
                .flatMap { status ->
                    if (status == null) {
                        ScalarSynchronousSingle.create(true)
                    } else {
                        // Derived from the current retry-policy status and compared against the
                        // selected planType below.
                        val targetPlan: PlanType = serviceEligibilityUtil.getPlanType(status)
                        logger.info("Prov-Reg performUpgradeIfNecessary selectedPlan: $planType, targetPlan: $targetPlan")
                        if (planType !== PlanType.PREMIUM && targetPlan !== PlanType.PREMIUM) {
                            if (planType !== PlanType.BASIC && targetPlan !== PlanType.BASIC) {
                                ScalarSynchronousSingle.create(true)
                            } else {
                                // Reads the retry policy once more and discards its value before
                                // asking for the enabled state.
                                serviceProvisioningManager.retryPolicy.take(1).toSingle()
                                    .flatMap { upgradeAccountInteractor.observeEnabled() }
                            }
                        } else {
                            upgradeAccountInteractor.observeEnabled()
                        }
                    }
                }
        }
        return upgradeRequired
    }

    // Recovers only from a RegistrationException with error code 404. Any other throwable is
    // re-emitted unchanged, so the subscriber's error path still sees the original failure.
    // Recovery runs the CA registration, discards its record, then runs the device registration
    // and passes that result to handleRegistrationResult with the given plan.
    fun handleNotFoundError(throwable: Throwable, planType: PlanType?): Single<AccountChangeRecord> {
        val notFoundError: Boolean = throwable is RegistrationException &&
                throwable.errorCode == 404
        // The check runs eagerly, but the Single lets both outcomes share one return type. Neither
        // the cache clear nor a new registration starts until it is subscribed.
        return ScalarSynchronousSingle.create(notFoundError)
            .flatMap { notFound ->
                if (notFound != true) {
                    Single.error<AccountChangeRecord>(throwable)
                } else {
                    // The registration is unknown to the server: drop the cached registration and register again
                    registrationCacheManager
                        .clearCacheSingle()
                        .doOnSuccess { logger.info("Prov-Reg registration cache cleared") }
                        .flatMap { registerWithTwilioCa() }
                        .flatMap { startDeviceRegistration() }
                        .doOnSuccess { result -> handleRegistrationResult(result, planType) }
                }
            }
    }

    // Starts from the factory's parameters. They are replaced by CA parameters only when the flag
    // is on and auth data is cached, so with the flag on but no auth data the factory parameters
    // are still used. The registrar's status stream must then emit exactly one record for toSingle
    // to succeed.
    private fun startDeviceRegistration(): Single<AccountChangeRecord> {
        logger.info("Prov-Reg DeviceRegistration Started")
        return registrationParametersFactory
            .parameters
            .map { params ->
                val authData = authenticationDataStorage.get()
                if (twilioDeviceAuthenticationGroup.isEnabled && authData != null) {
                    registrationWithTwilioParamsFactory.createParameters(
                        authData.phoneNumber,
                        authData.authorizationCode
                    )
                } else {
                    params
                }
            }
            .flatMap { params -> registrar.observeStatus(params) }
            .doAfterTerminate { logger.debug("Prov-Reg DeviceRegistration finished") }
            .toSingle()
    }

    private fun registerWithTwilioCa(): Single<AccountChangeRecord> {
        // Read when this method is called, which happens while the chain is assembled in onError,
        // but at run time inside the flatMap in onFinished.
        val twilioAuthData = authenticationDataStorage.get()
        logger.info("Prov-Reg DeviceRegistration CA Started")
        return if (twilioAuthData != null) {
            registrar
                .observeStatus(
                    registrationWithTwilioParamsFactory.createParameters(
                        twilioAuthData.phoneNumber,
                        twilioAuthData.authorizationCode
                    )
                )
                .doAfterTerminate { logger.debug("Prov-Reg DeviceRegistration CA finished") }
                .toSingle()
        } else {
            // This failure has no error code, so handleNotFoundError passes it on. handleError
            // then reports it through its fallback branch.
            Single.error(Throwable("No cached TwilioAuthenticationData available for registration"))
        }
    }

    // A null activation flag counts as false. Activated accounts go to onStarted and skip
    // registration. Otherwise the flag chooses the CA or the plain registration, and the result is
    // applied before the upgrade decision. The listener is told only when the final Boolean is
    // true.
    public override fun onFinished(listener: RegistrationCallbacks, planType: PlanType?) {
        if (account.settings.activated().unboxOrFalse()) {
            onStarted(listener, planType)
        } else {
            logger.info("Prov-Reg Started")
            callbacks = listener
            subscription.add(
                ScalarSynchronousSingle.create(twilioDeviceAuthenticationGroup.isEnabled)
                    .flatMap { caUser ->
                        if (caUser) registerWithTwilioCa() else startDeviceRegistration()
                    }
                    .onErrorResumeNext { handleNotFoundError(it, planType) }
                    .doOnSuccess { handleRegistrationResult(it, planType) }
                    .flatMap { performUpgradeIfNecessary(planType) }
                    .flatMap { upgradeResult -> handleAccountUpgradeResult(null, upgradeResult, planType) }
                    .subscribeOn(computationScheduler)
                    .applyDelay(TimeUnit.MILLISECONDS)
                    .observeOn(mainScheduler)
                    .doOnSubscribe { logger.debug("Prov-Reg registration started") }
                    .doOnUnsubscribe { logger.debug("Prov-Reg registration finished") }
                    .subscribe({
                        // False means the upgrade was not enabled. In that case neither the
                        // command nor onRetry runs, and the listener hears nothing.
                        if (it) {
                            logger.info("Prov-Reg Completed")
                            evsaza.runCommand()
                            callbacks?.onRetry()
                        }
                    }, { handleError(it, planType) })
            )
        }
    }

    // Stores the listener and runs only the upgrade decision and its handling, with the same
    // completion rule as onFinished: the command and onRetry happen only for true.
    override fun onStarted(listener: RegistrationCallbacks, planType: PlanType?) {
        logger.info("Prov-Reg doUpgradeIfNeeded")
        this.callbacks = listener
        subscription.add(performUpgradeIfNecessary(planType)
            .flatMap { upgradeResult -> handleAccountUpgradeResult(null, upgradeResult, planType) }
            .subscribeOn(computationScheduler)
            .applyDelay(TimeUnit.MILLISECONDS)
            .observeOn(mainScheduler)
            .doOnSubscribe { logger.debug("Prov-Reg doUpgradeIfNeeded started") }
            .doOnUnsubscribe { logger.debug("Prov-Reg doUpgradeIfNeeded finished") }
            .subscribe({
                if (it) {
                    logger.info("Prov-Reg Completed")
                    evsaza.runCommand()
                    callbacks?.onRetry()
                }
            }, { handleError(it, planType) })
        )
    }

    // Every caller shown passes a null record, so the log prints "null" for it. On true, the
    // mapped account type is published when the CA user is entitled, and true is returned. On
    // false, a separate subscription waits for the first false from errorDialogsShownSubject and
    // only logs it, while false is returned at once without waiting.
    private fun handleAccountUpgradeResult(
        result: AccountChangeRecord?,
        upgradeResult: Boolean,
        planType: PlanType?
    ): Single<Boolean> {
        if (upgradeResult) {
            logger.info(
                "Prov-Reg handleAccountUpgradeResult RegistrationResult: " + Gson().toJson(result) + " isCAUserEntitledWithSelectedPlan: " + isCAUserEntitledWithSelectedPlan(
                    planType
                ) + " or getAccountPlanTypeToPremiumStateEnum(selectedPlanType): " + getAccountPlanTypeToPremiumStateEnum(
                    planType
                )
            )
            // For example, flag on, PREMIUM selected and account type PRO publishes PRO. BASIC
            // with FREE publishes FREE.
            if (isCAUserEntitledWithSelectedPlan(planType)) {
                userProvisioningRequestEventPublisher.onStateUpdated(
                    getAccountPlanTypeToPremiumStateEnum(
                        planType
                    )
                )
            }
            return ScalarSynchronousSingle.create(true)
        } else {
            // Waits until no error dialog is shown anymore
            subscription.add(errorDialogsShownSubject
                .filter { dialogVisible -> dialogVisible == false }
                .first()
                .toSingle()
                .subscribeOn(computationScheduler)
                .observeOn(mainScheduler)
                .subscribe({ upgradeResult2 ->
                    logger.info(
                        "Prov-Reg handleAccountUpgradeResult RegistrationResult: " + upgradeResult2
                    )
                }, { }))
            // Runs right after the dialog-wait subscription is added, so the false returned below
            // does not depend on the dialogs.
            logger.info("Prov-Reg handleAccountUpgradeResult RegistrationResult: U7")
            return ScalarSynchronousSingle.create(false)
        }
    }

    /**
     * Reports an authentication error to the Sytara error event handler and as a KPI event
     *
     * @return Sytara event
     */
    private fun reportAuthenticationError(
        triggerStage: ErrorStage, errorSystem: ErrorSystem,
        registrationServiceCode: Int, accountErrorCode: Int, msg: String?
    ): OnboardingSytaraErrorEventData {
        // The errorId of this event is the one callers put into their OnboardingError, so the UI
        // error and the reported events share an id.
        val eventData = OnboardingSytaraErrorEventData(
            errorStage = triggerStage,
            errorSystem = errorSystem,
            errorCode = registrationServiceCode,
            responseCode = accountErrorCode,
            additionalDetails = msg
        )
        // Both reports happen before returning, so every handleError branch that calls this
        // reports the error even when no callbacks are set.
        onboardingSytaraErrorEventHandler.addListener(eventData)
        kpiEventOnBoarding.trackDeviceRegistered(eventData.errorId, msg)
        return eventData
    }

    companion object {
        /**
         * Maps the selected plan type to the account type
         *
         * @return accountType for selected premium plan
         */
        private fun getAccountPlanTypeToPremiumStateEnum(planType: PlanType?): AccountSettings.AccountType {
            // A null plan type maps to UNDIFFERENTIATED. The publish call in
            // handleAccountUpgradeResult only runs for non-null plans, so this value appears only
            // in its log line. The when needs no else because it covers both BASIC and PREMIUM.
            if (planType == null) {
                return AccountSettings.AccountType.UNDIFFERENTIATED
            }
            return when (planType) {
                PlanType.BASIC -> AccountSettings.AccountType.FREE
                PlanType.PREMIUM -> AccountSettings.AccountType.PRO
            }
        }
    }
}
