/*
 * Registers a device, upgrades or downgrades the account plan when needed, and reports the outcome
 * to a RegistrationScreen. Each entry point (notifyStart, notifyStop, notifyUpdate) stores the
 * screen in listener, builds an Rx Single subscribed on computationScheduler, and wraps it with
 * withMinimumDelay and mainScheduler. The chain ends in showSuccess, showFailure or handleError.
 * notifyStart runs registration, 404 recovery, SKU logging, optional device registration and then
 * performUpgradeIfNecessary with handleAccountUpgradeResult. handleError maps each exception type
 * to a dialog and often records a SytaraErrorEventData through the AuthListener. Every call
 * overwrites listener, so the last screen passed in receives all later callbacks.
 */
package app.provisioning3

import mivalor.MivaLorErrorLog
import mivalor.mapping.MivaLorErrorMapper
import analytics.ErrorAction
import app.analytics6.Reporter
import app.auth2.AuthTask
import authentication.AuthenticationDataStorage
import app.billing.EnabledStateSource
import app.billing.UpgradeErrorHandler
import app.dialog.DialogFactory
import app.enrollment.PremiumEligibilityChecker
import app.entitlement4.RegistrationCacheManager
import features.FeatureGroup
import app.features.FeaturesRepository
import com.peltara.shaded.slf4j.LoggerFactory as LogUtils
import app.sytara.error.AuthListener
import app.sytara.error.SytaraErrorEventData
import app.evsaza.EvsazaCommandHandler
import app.registration.params.RegistrationFailReason
import app.registration.params.RegistrationParametersSource
import app.registration.twilio.RegistrationParametersFactory
import app.registration3.RegistrationRepository
import app.safebrowsing.DeferredAction2
import util.unboxOrFalse
import util.withMinimumDelay
import app.vpn.SelectiveAction
import app.warning.ActionRunner
import actions.ActionHandler
import eligibility.StatusCode
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SkuInfo
import premium.provisioning.SubscriptionStatusReader
import account2.AccountChangeRecord
import account2.AccountSettings
import account2.AccountSettingsProvider
import rx.Scheduler
import rx.Single
import rx.internal.util.ScalarSynchronousSingle
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.google.android.gms.internal.measurement.q4_2
import com.google.gson.Gson
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.accesstoken.SnapAccessTokenGenerationException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import com.peltara.plugin.pelvilor.exception.UnsupportedPlanException
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.TimeUnit

/**
 * All collaborators come in through the constructor. The only mutable state is listener plus the
 * shared subscriptions holder. twilioDeviceAuthenticationGroup.isEnabled() picks the CA path in
 * notifyStart, isCAUserEntitledWithSelectedPlan and performUpgradeIfNecessary.
 * errorDialogsShownSubject controls when showFailure is called after a refused upgrade.
 */
class UpgradeRegistrationCoordinator(
    private val account: AccountSettingsProvider,
    private val authenticationDataStorage: AuthenticationDataStorage,
    private val dialogInfos: DialogFactory,
    private val entitlerPlansConfig: FeaturesRepository,
    private val skuPolicyBuilder: rx.functions.Func2<String?, FeaturesRepository, SkuInfo>,
    private val evsaza: EvsazaCommandHandler,
    private val onboardingSytaraErrorEventHandler: AuthListener,
    private val registrar: RegistrationRepository,
    private val registrationParametersFactory: RegistrationParametersSource,
    private val serviceProvisioningManager: PremiumActivationService,
    private val serviceEligibilityUtil: PremiumStatusStore,
    private val eligibilityHelper: PremiumEligibilityChecker,
    private val userAttributeHelper: Reporter,
    private val policyInterpreter: SubscriptionStatusReader,
    private val anonymousRegistrationInitiator: ActionHandler,
    private val userProvisioningRequestEventPublisher: PremiumStateCallback,
    private val registrationWithTwilioParamsFactory: RegistrationParametersFactory,
    private val registrationCacheManager: RegistrationCacheManager,
    private val upgradeAccountInteractor: EnabledStateSource,
    private val upgradeAccountErrorHandler: UpgradeErrorHandler,
    private val twilioDeviceAuthenticationGroup: FeatureGroup,
    private val snapAuthenticationGroup: FeatureGroup,
    private val voLTEInEligibleGroup: FeatureGroup,
    private val errorDialogsShownSubject: i11.a_2<Boolean>,
    private val computationScheduler: Scheduler,
    private val mainScheduler: Scheduler,
) : RegistrationCallback {
    // Receives progress, result and error callbacks. Every use goes through a safe call, so a null
    // listener simply drops the callback.
    private var listener: RegistrationScreen? = null
    // Every subscription created by the notify methods, handleAccountUpgradeResult and handleError
    // is handed to this holder through a.
    private val subscriptions = j11.e_2.a()
    private val log: Logger = LogUtils.getLogger(UpgradeRegistrationCoordinator::class.java)

    // Accounts whose activated flag is set skip registration entirely and only run the upgrade
    // step through notifyUpdate, which also replaces listener.
    override fun notifyStart(listener: RegistrationScreen, selectedPlanType: PlanType?) {
        if (account.settings.activated().unboxOrFalse()) {
            notifyUpdate(listener, selectedPlanType)
        } else {
            log.info("Prov-Reg Started")
            this.listener = listener
            // Step order matters: CA registration (twilio group enabled) or the anonymous
            // ActionHandler, then recoverFromNotFound, then handleRegistrationResult. After that
            // comes an optional device registration, and last the upgrade check, whose Boolean is
            // what the success callback receives.
            val subscription =
                withMinimumDelay(
                    ScalarSynchronousSingle.create(twilioDeviceAuthenticationGroup.isEnabled())
                        .flatMap { isCAUserEligible ->
                            if (isCAUserEligible) registerCaDevice() else anonymousRegistrationInitiator.startRegistration()
                        }
                        .concatMap { recoverFromNotFound(it, selectedPlanType) }
                        .doOnSuccess { handleRegistrationResult(it, selectedPlanType) }
                        .flatMap { record ->
                            if (isCAUserEntitledWithSelectedPlan(selectedPlanType)) {
                                /**
                                 * The CA user already holds the account type the plan maps to,
                                 * e.g. PREMIUM with a PRO account. The first record is kept and
                                 * startDeviceRegistration is skipped.
                                 */
                                ScalarSynchronousSingle.create(record)
                            } else {
                                // Otherwise a second registration runs and its record replaces the
                                // first for the upgrade step.
                                startDeviceRegistration()
                            }
                        }
                        .flatMap { record ->
                            performUpgradeIfNecessary(selectedPlanType)
                                .flatMap { upgraded -> handleAccountUpgradeResult(record, upgraded, selectedPlanType) }
                        }
                        .subscribeOn(computationScheduler),
                    TimeUnit.MILLISECONDS,
                )
                    .k(mainScheduler)
                    .d { this.listener?.showProgress() }
                    .f { this.listener?.hideProgress() }
                    .o(
                        { result ->
                            if (result) {
                                // A false result shows nothing here, because
                                // handleAccountUpgradeResult has already subscribed showFailure
                                // for that case.
                                this.listener?.showSuccess()
                            }
                        },
                        { handleError(it, selectedPlanType) }
                    )
            // Kept with the other subscriptions in the shared holder.
            subscriptions.a(subscription)
        }
    }

    // Only a 404 registration error is recovered from; any other error is passed on
    fun recoverFromNotFound(
        error: Throwable,
        selectedPlanType: PlanType?,
    ): Single<AccountChangeRecord> =
        ScalarSynchronousSingle.create(
            error is RegistrationException && error.statusCode == 404
        ).flatMap {
            // Anything but a RegistrationException whose statusCode is 404 is handed to Single.g
            // unchanged.
            if (it != true) {
                Single.g<AccountChangeRecord>(error)
            } else {
                // For a 404 the cache is observed, progress is shown, registrar reloads and
                // registerCaDevice is tried once more. doOnError only observes, so a failure here
                // reaches handleError and also continues down the outer chain.
                registrationCacheManager.observeCache()
                    .doOnSuccess {
                        this.listener?.showProgress()
                    }
                    .flatMap {
                        registrar.observeReload()
                    }
                    .flatMap {
                        registerCaDevice()
                    }
                    .doOnError {
                        handleError(it, selectedPlanType)
                    }
            }
        }

    // Runs a CA registration with no plan selected, so handleRegistrationResult never publishes
    // FREE here, and then judges the resulting SKU.
    override fun notifyStop(listener: RegistrationScreen) {
        this.listener = listener
        val subscription = withMinimumDelay(
            registerCaDevice()
                .concatMap { recoverFromNotFound(it, null) }
                .doOnSuccess { handleRegistrationResult(it, null) }
                .subscribeOn(computationScheduler),
            TimeUnit.MILLISECONDS,
        )
            .k(mainScheduler)
            .d { this.listener?.showProgress() }
            .f { this.listener?.hideProgress() }
            .o(
                {
                    // A null record passes a null description to skuPolicyBuilder. For example,
                    // isCurrentSku false with premiumState PRO shows success, while any current
                    // SKU or any non-PRO state shows failure.
                    val info = skuPolicyBuilder.a(it?.description, entitlerPlansConfig)
                    val listener = this.listener
                    if (info.isCurrentSku || info.premiumState != AccountSettings.AccountType.PRO) {
                        listener?.showFailure()
                    } else {
                        listener?.showSuccess()
                    }
                },
                { error ->
                    handleError(error, null)
                }
            )
        subscriptions.a(subscription)
    }

    // Parameters are built from the cached phone number and authorization code. Without cached
    // authentication data the Single fails at once with a plain Throwable and no registrar call is
    // made.
    fun registerCaDevice(): Single<AccountChangeRecord> {
        val tokenData = authenticationDataStorage.get()
        log.info("Prov-Reg DeviceRegistration CA Started")

        if (tokenData != null) {
            val registrationParams = registrationWithTwilioParamsFactory.createParameters(
                tokenData.phoneNumber,
                tokenData.authorizationCode
            )
            // this.listener is read when the chain runs, not when it is built, so it targets
            // whichever screen was set last.
            return registrar.observeStatus(registrationParams)
                .r { this.listener?.hideProgress() }
                .b0()
        } else {
            val error = Throwable("No cached TwilioAuthenticationData available for registration")
            return Single.error(error)
        }
    }

    // Runs only the upgrade step. No registration record exists here, so
    // handleAccountUpgradeResult gets null and logs a null status.
    override fun notifyUpdate(listener: RegistrationScreen, selectedPlanType: PlanType?) {
        log.info("Prov-Reg doUpgradeIfNeeded")
        this.listener = listener
        val subscription = withMinimumDelay(
            performUpgradeIfNecessary(selectedPlanType)
                .flatMap { upgradableAccount: Boolean ->
                    handleAccountUpgradeResult(null, upgradableAccount, selectedPlanType)
                }
                .subscribeOn(computationScheduler),
            TimeUnit.MILLISECONDS,
        )
            .k(mainScheduler)
            .d { this.listener?.showProgress() }
            .f { this.listener?.hideProgress() }
            .o(
                { result ->
                    if (result) {
                        // On success evsaza.runCommand runs before showSuccess. Of the three entry
                        // points, only this one calls it.
                        log.info("Prov-Reg Completed")
                        evsaza.runCommand()
                        this.listener?.showSuccess()
                    }
                },
                {
                    handleError(it, selectedPlanType)
                }
            )
        subscriptions.a(subscription)
    }

    // The returned Single always holds upgraded itself, so a refused upgrade never fails the
    // chain. True may publish the account type, and false schedules showFailure on a separate
    // subscription.
    fun handleAccountUpgradeResult(
        accountData: AccountChangeRecord?,
        upgraded: Boolean,
        selectedPlanType: PlanType?,
    ): Single<Boolean> {
        return if (upgraded) {
            log.info(
                "Prov-Reg handleAccountUpgradeResult RegistrationResult: " + accountData?.status +
                    " isCAUserEntitledWithSelectedPlan: " + isCAUserEntitledWithSelectedPlan(selectedPlanType) +
                    " or getAccountPlanTypeToPremiumStateEnum(selectedPlanType): " + toPremiumState(selectedPlanType)
            )
            // For example, PREMIUM with a PRO account on the CA path publishes PRO through
            // onStateUpdated. A null plan never publishes because the check is false.
            if (isCAUserEntitledWithSelectedPlan(selectedPlanType)) {
                userProvisioningRequestEventPublisher.onStateUpdated(toPremiumState(selectedPlanType))
            }
            ScalarSynchronousSingle.create(true)
        } else {
            // The filter lets only false values of errorDialogsShownSubject through before
            // showFailure is called. ErrorAction(6) is passed as this subscription's error
            // handler.
            val subscription = errorDialogsShownSubject.filter {
                !it
            }.y().b0().p(computationScheduler).k(mainScheduler).o(
                {
                    this.listener?.showFailure()
                },
                ErrorAction(6)
            )
            subscriptions.a(subscription)
            log.info("Prov-Reg handleAccountUpgradeResult RegistrationResult: U7")
            ScalarSynchronousSingle.create(false)
        }
    }

    // True only on the CA path when the account already has the type the plan maps to: BASIC with
    // FREE, or PREMIUM with PRO. A null plan or a mismatch, such as BASIC with PRO, gives false.
    fun isCAUserEntitledWithSelectedPlan(selectedPlanType: PlanType?): Boolean {
        if (!twilioDeviceAuthenticationGroup.isEnabled()) {
            return false
        }
        val entitledToFree = selectedPlanType == PlanType.BASIC &&
            account.settings.accountType() == AccountSettings.AccountType.FREE
        val entitledToPro = selectedPlanType == PlanType.PREMIUM &&
            account.settings.accountType() == AccountSettings.AccountType.PRO
        return entitledToFree || entitledToPro
    }

    // Each branch either yields true directly or defers to
    // upgradeAccountInteractor.observeEnabled, whose Boolean becomes the result. On the CA path
    // only a PREMIUM selection reaches observeEnabled, and no eligibility is read.
    fun performUpgradeIfNecessary(selectedPlanType: PlanType?): Single<Boolean> {
        return if (twilioDeviceAuthenticationGroup.isEnabled()) {
            if (selectedPlanType == PlanType.PREMIUM) {
                upgradeAccountInteractor.observeEnabled()
            } else {
                ScalarSynchronousSingle.create(true)
            }
        } else {
            // The first value of retryPolicy is read. A null value means no eligibility data, and
            // the result is true with no upgrade call.
            serviceProvisioningManager.retryPolicy.take(1)
                .toSingle()
                .flatMap { serviceEligibility ->
                    if (serviceEligibility == null) {
                        ScalarSynchronousSingle.create(true)
                    } else {
                        // The target plan comes from the eligibility value. For example, selected
                        // BASIC with target PREMIUM still takes the upgrade branch because either
                        // side being PREMIUM is enough.
                        val targetPlanType: PlanType = serviceEligibilityUtil.getTargetPlanType(serviceEligibility)
                        log.info("Prov-Reg performUpgradeIfNecessary selectedPlan: $selectedPlanType, targetPlan: $targetPlanType")
                        if (selectedPlanType == PlanType.PREMIUM || targetPlanType == PlanType.PREMIUM) { // upgrade free to premium
                            upgradeAccountInteractor.observeEnabled()
                        } else {
                            // check eligibility again if upgrading from premium to free
                            if (selectedPlanType == PlanType.BASIC || targetPlanType == PlanType.BASIC) {
                                // retryPolicy is read a second time. For example, selected BASIC,
                                // target BASIC and a null second value give true without calling
                                // observeEnabled, while a non-null value calls it.
                                serviceProvisioningManager.retryPolicy.take(1)
                                    .toSingle()
                                    .flatMap { eligibility ->
                                        if (eligibility == null) {
                                            ScalarSynchronousSingle.create(true)
                                        } else {
                                            upgradeAccountInteractor.observeEnabled()
                                        }
                                    }
                            } else {
                                // Reached only when a null plan meets a target that is neither
                                // PREMIUM nor BASIC.
                                ScalarSynchronousSingle.create(true)
                            }
                        }
                    }
                } // end checking of eligibility
        }
    }

    // Used by notifyStart when the CA user is not already entitled to the selected plan.
    fun startDeviceRegistration(): Single<AccountChangeRecord> {
        log.info("Prov-Reg DeviceRegistration Started")

        return registrationParametersFactory.parameters.map {
            it != null
        }.flatMap {
            registrar.observeStatus(it)
        }.r { this.listener?.hideProgress() }.b0()
    }

    // Only logs and may publish FREE; the record flowing through the chain is left as it is.
    fun handleRegistrationResult(
        accountData: AccountChangeRecord?,
        selectedPlanType: PlanType?,
    ) {
        // Gson serialises the whole record for the log line, and a null record prints as null.
        log.info("Prov-Reg RegistrationResult: ${Gson().toJson(accountData)}")
        val skuInfo = skuPolicyBuilder.a(accountData?.description, entitlerPlansConfig)
        val sku = skuInfo.sku
        // A current SKU combined with a BASIC selection publishes FREE. A current SKU with
        // PREMIUM, or any non-current SKU, is only logged.
        if (skuInfo.isCurrentSku && selectedPlanType == PlanType.BASIC) {
            log.info("Prov-Reg sku is {} so set transition to desired FREE", sku)
            userProvisioningRequestEventPublisher.onStateUpdated(AccountSettings.AccountType.FREE)
        } else {
            log.info(
                "Prov-Reg sku:{} and corresponding PremiumStateEnum.{}",
                sku,
                skuInfo.premiumState,
            )
        }
    }

    // Exception types are tested in a fixed order against the result of q4_2.n, not the raw
    // throwable. The first match decides which screen call is made and whether an event is
    // recorded.
    fun handleError(throwable: Throwable, selectedPlanType: PlanType?) {
        val error = q4_2.n(throwable)
        log.error(
            "{} {} Failed handleError msg= {}",
            "Prov-Reg",
            UpgradeRegistrationCoordinator::class.java.simpleName,
            error.message,
        )
        if (error is UpgradeAccountException) {
            upgradeAccountErrorHandler.onUpgradeError(error, selectedPlanType)
        } else if (error is ServiceProvisioningRequestException) {
            // Status is checked first. The 109 error code only matters when the status is none of
            // the three named cases.
            when (error.status) {
                // A network failure shows the network dialog with ProvisioningNetworkAction and
                // records no event.
                StatusCode.NO_NETWORK ->
                    listener?.showDeviceError(dialogInfos.networkRequired(ProvisioningNetworkAction))
                // No error dialog here: the account id is fetched and handed to showIneligible. A
                // failure of that fetch re-enters handleError with a null plan.
                StatusCode.LINE_NOT_ELIGIBLE -> {
                    val subscription = withMinimumDelay(
                        serviceProvisioningManager.observeAccountId()
                            .p(computationScheduler),
                        TimeUnit.MILLISECONDS,
                    )
                        .k(mainScheduler)
                        .d {
                            listener?.showProgress()
                        }
                        .f {
                            listener?.hideProgress()
                        }
                        .o(
                            {
                                listener?.showIneligible(it)
                            },
                            {
                                handleError(it, null)
                            }
                        )
                    subscriptions.a(subscription)
                }
                StatusCode.SERVER_ERROR -> handleProvisioningError(error)
                else -> if (error.errorCode == 109) {
                    val sytaraError = SytaraErrorEventData(
                        MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        MivaLorErrorMapper.toErrorSystem(error.errorType),
                        1,
                        109,
                        error.message,
                    )
                    listener?.showDeviceError(
                        dialogInfos.serviceChangeFailure(
                            sytaraError.errorMessage,
                            DeferredAction2(2)
                        )
                    )
                    // The event is recorded after the dialog is requested, the reverse order of
                    // the UnauthorizedActionException branch.
                    onboardingSytaraErrorEventHandler.addListener(sytaraError)
                } else {
                    handleProvisioningError(error)
                }
            }
        } else if (error is UnsupportedPlanException) {
            // An unsupported plan records no event and only shows the dialogInfos.update dialog.
            listener?.showDeviceError(dialogInfos.update)
        } else if (error is UnauthorizedActionException) {
            // Records an upgrade-stage event with the fixed values 23 and 121 before showing the
            // activation failed dialog.
            val sytaraError = SytaraErrorEventData(
                MivaLorErrorLog.AuthenticationError.ErrorStage.UPGRADING_ATT_USER,
                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                23,
                121,
                error.message,
            )
            onboardingSytaraErrorEventHandler.addListener(sytaraError)
            listener?.showDeviceError(
                dialogInfos.getActivationFailedDialog(
                    SelectiveAction(1),
                )
            )
        } else if (error is RegistrationException) {
            // Network failures show the network dialog and record no sytara event.
            if (error.isNetworkError) {
                listener?.showDeviceError(dialogInfos.networkRequired(RegistrationNetworkAction))
            } else {
                // A null reason records an event with both values 0. Reasons other than the three
                // invalid auth code ones carry error.statusCode instead.
                val regFailureReason = error.registrationFailReason
                if (regFailureReason == null) {
                    val sytaraError = SytaraErrorEventData(
                        MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER,
                        MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                        0,
                        0,
                        error.message,
                    )
                    onboardingSytaraErrorEventHandler.addListener(sytaraError)
                    listener?.showDeviceError(
                        dialogInfos.getRegistrationErrorDialog(
                            sytaraError.errorMessage,
                            AuthTask(4),
                        ),
                    )
                } else if (regFailureReason == RegistrationFailReason.INVALID_AUTH_CODE ||
                    regFailureReason == RegistrationFailReason.INVALID_AUTH_CODE_REQUEST_NEW ||
                    regFailureReason == RegistrationFailReason.INVALID_AUTH_CODE_UNEXPECTED
                ) {
                    // Invalid auth code reasons go straight to the screen with the original error,
                    // and no sytara event is recorded.
                    listener?.showRegistrationError(regFailureReason, error)
                } else {
                    // The fourth value is left to the SytaraErrorEventData default, because only
                    // message is named after statusCode.
                    val sytaraError = SytaraErrorEventData(
                        MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER,
                        MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                        error.statusCode,
                        message = error.message,
                    )
                    onboardingSytaraErrorEventHandler.addListener(sytaraError)
                    listener?.showDeviceError(
                        dialogInfos.getRegistrationErrorDialog(
                            sytaraError.errorMessage,
                            SelectiveAction(2),
                        ),
                    )
                }

                when (regFailureReason) {
                    RegistrationFailReason.INVALID_AUTH_CODE, RegistrationFailReason.INVALID_AUTH_CODE_REQUEST_NEW, RegistrationFailReason.INVALID_AUTH_CODE_UNEXPECTED -> {
                    }
                    else -> {}
                }
            }
        } else if (error is SnapAccessTokenGenerationException) {
            // Snap token failures show their own dialog with SnapTokenErrorAction and record no
            // event.
            listener?.showDeviceError(dialogInfos.getSnapErrorDialog(SnapTokenErrorAction))
        } else {
            // Every type not matched above ends here with the fixed values 99 and 117 and the
            // registration error dialog.
            val sytaraError = SytaraErrorEventData(
                MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER,
                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                99,
                117,
                error.message,
            )
            onboardingSytaraErrorEventHandler.addListener(sytaraError)
            listener?.showDeviceError(
                dialogInfos.getRegistrationErrorDialog(
                    sytaraError.errorMessage,
                    ActionRunner(5),
                ),
            )
        }
    }

    // Shared by SERVER_ERROR and every non-109 provisioning status not handled earlier. The event
    // carries the exception's own error code next to the fixed 114, and MivaLorErrorMapper derives
    // the error system from errorType.
    fun handleProvisioningError(error: ServiceProvisioningRequestException) {
        val sytaraError = SytaraErrorEventData(
            MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
            MivaLorErrorMapper.toErrorSystem(error.errorType),
            error.errorCode,
            114,
            error.message,
        )
        onboardingSytaraErrorEventHandler.addListener(sytaraError)
        listener?.showDeviceError(
            dialogInfos.serviceChangeFailure(
                sytaraError.errorMessage,
                ActionRunner(6),
            ),
        )
    }

    companion object {
        /**
         * BASIC maps to FREE, PREMIUM to PRO and null to UNDIFFERENTIATED. The inner when is an
         * expression with no else, so adding a PlanType constant stops this from compiling until
         * it is mapped.
         */
        fun toPremiumState(selectedPlanType: PlanType?): AccountSettings.AccountType {
            return if (selectedPlanType != null) {
                when (selectedPlanType) {
                    PlanType.BASIC -> AccountSettings.AccountType.FREE
                    PlanType.PREMIUM -> AccountSettings.AccountType.PRO
                }
            } else {
                AccountSettings.AccountType.UNDIFFERENTIATED
            }
        }
    }
}
