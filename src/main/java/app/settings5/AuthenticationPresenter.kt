/*
 * Drives a screen with two modes, chosen by savedPhoneNumber. With no saved number the user types
 * a phone number; with one saved, the user types a PIN. In number mode, onInputTextChanged formats
 * each keystroke into the title and toggle, and onSubmit checks length and validity before sending
 * a verification code. In PIN mode, onSubmit hands the saved number and PIN to
 * authenticationDataMutator and navigates to the finish policy. Both code-sending paths go through
 * subscribeAuthentication.
 */
package app.settings5

import android.telephony.PhoneNumberUtils
import app.calls.filter.HiyaNumberFilter
import app.calls.filter.LengthRanges
import app.callback4.Sink
import app.downgrade.DispatchAction
import app.downgrade.ScreenDispatchAction
import app.enrollment.ActionListener
import app.enrollment.AuthenticationBaseDependencies
import app.enrollment.EnrollmentResultHandler
import app.enrollment.PremiumEnrollmentManager
import app.events.SocialMediaNavigationEvent
import app.holder3.ApplicationHolder
import app.sytara.error.AuthListener
import app.phone.PhoneNumberFormatter
import features.FeatureGroup
import settings.nav.ExternalUrlNavigator
import app.twilio.BasicAuthenticationData
import twilio.verification.TwilioVerificationSender
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.StringUtils
import rx.Observable
import rx.Scheduler

internal class AuthenticationPresenter(
    val screen: SettingsView,
    val authenticationRouter: ActionListener,
    val twilioDeviceAuthenticator: TwilioVerificationSender,
    val mainScheduler: Scheduler,
    val backgroundScheduler: Scheduler,
    val timeScheduler: Scheduler,
    val savedPhoneNumber: String?,
    val phoneNumberFormatter: PhoneNumberFormatter,
    val externalUrlNavigator: ExternalUrlNavigator,
    val onboardingSytaraErrorEventHandler: AuthListener,
    val authenticationDataMutator: Sink,
    attSimQualifierGroup: FeatureGroup,
    twilioDeviceAuthenticationGroup: FeatureGroup,
    val authenticationResultNavigator: EnrollmentResultHandler,
    onBoardingErrorUtil: ApplicationHolder,
    val phoneNumberInteractor: HiyaNumberFilter
) : AuthenticationBaseDependencies(screen, attSimQualifierGroup, twilioDeviceAuthenticationGroup) {

    val logger: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(AuthenticationPresenter::class.java.name)
    val subscriptions = j11.e_2.a()

    fun onInputTextChanged(inputText: String) {
        // Number mode applies when savedPhoneNumber is null or empty, since StringUtils.isEmpty
        // treats both alike; because it is a val, the mode never changes for this presenter.
        if (StringUtils.isEmpty(savedPhoneNumber)) {
            when (inputText.length) {
                in LengthRanges.DEFAULT_RANGE -> {
                    val formatNumber: String = phoneNumberInteractor.formatPhoneNumber(inputText, false)
                    screen.showIcon(R.string.empty)
                    // Enabled only when formatting produced more than the bare "+1" prefix.
                    screen.setToggleEnabled(
                        !formatNumber.isBlank() && formatNumber != "+1"
                    )
                    screen.showTitle(formatNumber)
                    // Checked exactly when the formatted text reaches 15 characters, the same
                    // length that onSubmit requires.
                    screen.setChecked(formatNumber.length == 15)
                }
                in LengthRanges.SHORT_RANGE -> {
                    screen.setToggleEnabled(false)
                    screen.showTitle("+1")
                    screen.setChecked(false)
                }
                else -> {
                    screen.setToggleEnabled(false)
                    screen.showTitle("")
                    screen.setChecked(false)
                }
            }
        } else {
            // In PIN mode, typing only resets the count text to R.string.empty.
            screen.showCount(R.string.empty)
        }
    }

    fun onSubmit(inputText: String) {
        if (StringUtils.isEmpty(savedPhoneNumber)) {
            val phoneNumberFormatterResponse =
                phoneNumberInteractor.parsePhoneNumber(inputText, false)
            // A failed parse yields an empty number, which then fails isValidPhoneNumber.
            val phoneNumber: String = phoneNumberFormatterResponse.number ?: ""

            when {
                // The length test uses the raw input and runs before validity, so a 14-character
                // entry always gets the short-number message.
                inputText.length < 15 -> {
                    screen.showIcon(R.string.onboarding_short_number)
                }
                !phoneNumberInteractor.isValidPhoneNumber(phoneNumber) -> {
                    screen.showIcon(R.string.onboarding_invalid_number)
                }
                else -> {
                    subscribeAuthentication(
                        phoneNumber,
                        DispatchAction(this, 2),
                        rx.functions.Action0 {
                            screen.onVerificationCodeSent()
                            authenticationRouter.showErrorMessage(phoneNumber)
                        },
                        SocialMediaNavigationEvent(this, 13)
                    )
                }
            }
        } else {
            when {
                inputText.length == 0 -> {
                    screen.showCount(R.string.onboarding_empty_pin)
                }
                // Only a non-empty run of ASCII letters and digits is accepted, and only while
                // PinAuthenticationFeature is enabled; the empty case is caught by the branch
                // above.
                !inputText.isBlank() &&
                        Regex("^[a-zA-Z0-9]*$").matches(inputText) &&
                        PinAuthenticationFeature.isEnabled() -> {
                    // The saved number is parsed again here; a failed parse sends an empty number
                    // along with the PIN.
                    authenticationDataMutator.accept(
                        BasicAuthenticationData.create(
                            phoneNumberInteractor.parsePhoneNumber(savedPhoneNumber ?: "", false)
                                .number ?: "",
                            inputText
                        )
                    )
                    screen.hideProgress()
                    authenticationResultNavigator.toFinishPolicy(
                        PremiumEnrollmentManager.EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE
                    )
                }
                else -> {
                    // PINs with spaces or symbols, and every PIN while the feature is off, only
                    // produce this log line, with no screen feedback.
                    logger.info("Tguard has been deprecated")
                }
            }
        }
    }

    /**
     * Sends a code to savedPhoneNumber without the length or validity checks that onSubmit
     * applies.
     */
    fun authenticateWithSavedNumber() {
        subscribeAuthentication(
            savedPhoneNumber,
            rx.functions.Action0 {
                screen.showProgress()
                screen.showDialog2()
            },
            ScreenDispatchAction(this, 3),
            rx.functions.Action1<Throwable> {
                screen.showError()
            }
        )
    }

    fun subscribeAuthentication(
        input: String?,
        onStartAction: rx.functions.Action0,
        onAuthSuccess: rx.functions.Action0,
        onAuthFailure: rx.functions.Action1<Throwable>
    ) {
        // Separators are stripped before sending. The subscribeOn(backgroundScheduler) nearest the
        // source runs the send in the background, and the subscribeOn(mainScheduler) below
        // doOnSubscribe runs onStartAction on main. Zip emits once both sources have: a reply at
        // 0.5 s is delivered at 2 s, and one at 3 s is delivered at 3 s. A send error reaches
        // onAuthFailure without waiting for the timer.
        val subscriber =
            rx.internal.util.ScalarSynchronousSingle.create<String>(input)
                .map { PhoneNumberUtils.stripSeparators(it) }
                .flatMap { twilioDeviceAuthenticator.sendVerificationCode(it) }
                .let { it -> it.toObservable()
                    .subscribeOn(backgroundScheduler)
                    .doOnSubscribe(onStartAction)
                    .subscribeOn(mainScheduler)
                    .let { it ->
                        // Waits at least two seconds before reporting the result
                        Observable.zip(
                            it,
                            Observable.timer(2L, TimeUnit.SECONDS, timeScheduler)
                        ) { v, _ -> v }
                            .subscribeOn(backgroundScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                { onAuthSuccess.call() },
                                onAuthFailure
                            )
                    }
                }

        // Each call starts a new chain and nothing here cancels earlier ones, so repeated submits
        // can have several sends in flight.
        subscriptions.a(subscriber)
    }
}
