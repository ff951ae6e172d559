/*
 * Checks the two email entries held in the view model's form state and, when they pass, registers
 * the email through an Rx chain. Any failure is written back as a copy of the form state with
 * confirmEmailIdError set. On success, surveyState is set to Progress before the chain starts, and
 * EmailSuccessHandler updates it later.
 */
package app.dashboard.cardactions

import app.calls.dashboard.SwitchingCallable
import app.contacts.ui.ClassifyingAction
import app.passwords.ActionDispatcher
import app.fenrorel.DalmeRoUiState
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import dailycheckin.ErrorHandler
import m50.EmailValidator2
import rx.Observable

/**
 * Checks that both email entries match and are valid, then registers the email.
 */
internal class CheckEmailAndRegisterReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : () -> Unit by {
        with(receiver) {
            // The form is read once, so both checks compare the same values.
            val form = emailFormState.value
            val isEmailValueEqual = form.emailId == form.confirmEmailId
            // Order matters: entries "x" and "y" get the mismatch message, and only equal entries
            // such as "x" and "x" reach the validity check, so both errors land on the confirm
            // field.
            when {
                !isEmailValueEqual -> emailFormState.value =
                    emailFormState.value.copy(
                        confirmEmailIdError = stringResolver.getString3(
                            R.string.send_sample_email_input_error
                        )
                    )
                !EmailValidator2.isValidEmail(form.emailId) -> emailFormState.value =
                    emailFormState.value.copy(
                        confirmEmailIdError = stringResolver.getString3(
                            R.string.reg_email_is_not_valid_error
                        )
                    )
                else -> {
                    surveyState.value = DalmeRoUiState.Progress
                    val email = emailFormState.value.emailId
                    val emailObservable = Observable
                        .fromCallable(SwitchingCallable(receiver, email, 3))
                        .map(ClassifyingAction(22, LogEmailEventHandler(receiver, email)))
                        .subscribeOn(computationScheduler)
                        .observeOn(mainScheduler)
                        .subscribe(
                            ActionDispatcher(5, EmailSuccessHandler(receiver)),
                            ErrorHandler(receiver, 17)
                        )
                    // Adding the subscription to the composite lets it be unsubscribed together
                    // with the view model's other subscriptions.
                    compositeSubscription.add(emailObservable)
                }
            }
        }
    }
