/*
 * Starts phone-number verification when the continue button is pressed. The typed number is
 * converted to its national form and validated first. A valid number is sent to the notification
 * service on an Rx chain whose subscription is kept in the view model's disposables. The result
 * then drives analytics calls, the stored auth token and one of the view model's outcome
 * callbacks. An invalid number only sets the inline InvalidShortNumber error.
 */
package app.flow

import app.util.ObservableTimeUtils
import java.util.concurrent.TimeUnit
import rx.Single

class ContinueButtonHandler(
    private val viewModel: CaUserLoginViewModel
) : () -> Unit {
    override fun invoke() {
        val currentPhone = viewModel.state.value.phoneNumber
        // get stripped number
        val strippedNumber = viewModel.phoneNumberInteractor.lookupPhoneNumber(currentPhone, false).national ?: ""
        // When the lookup gives no national form, the empty-string fallback goes through this same
        // validity check.
        if (viewModel.phoneNumberInteractor.isValidNumber(strippedNumber)) {
            viewModel.disposables.add(
                Single.just(strippedNumber)
                    .map { s -> viewModel.phoneNumberInteractor.strip(s) }
                    .flatMap { s: String ->
                        viewModel.notificationService.authenticateNumber(s)
                    }
                    .toObservable()
                    .run { ObservableTimeUtils.debounceOnIo(this, 2, TimeUnit.SECONDS) }
                    .subscribeOn(viewModel.observeScheduler)
                    .observeOn(viewModel.workScheduler)
                    .doOnSubscribe { viewModel.trackAuthRequest() }
                    .subscribe({
                        // Tracking uses the national number from before strip. Both branches store
                        // the returned token before the outcome callback, so the token is already
                        // set when the callback runs.
                        viewModel.trackAuthResponse(strippedNumber)
                        if (it.isFreeEligible) {
                            viewModel.trackNumberVerifiedFreeEligible()
                            viewModel.authTokenProvider.authToken = it.authToken
                            viewModel.onFreeEligible(strippedNumber)
                        } else {
                            viewModel.trackNumberVerifiedPaidEligible()
                            viewModel.authTokenProvider.authToken = it.authToken
                            viewModel.onPaidEligible(strippedNumber)
                        }
                    }, { e ->
                        when (e) {
                            is NumberVerificationFailedException -> {
                                viewModel.trackAuthFailure()
                                viewModel.onNumberVerificationFailed()
                            }

                            is NumberVerificationContentError -> {
                                viewModel.trackAuthFailure()
                                viewModel.onNumberVerificationContentError()
                            }

                            is AccountNotFoundException -> {
                                // Account-not-found is tracked separately, but it ends in the same
                                // failure callback as a failed verification. Any error not matched
                                // above is treated as a network error.
                                viewModel.trackAccountNotFound()
                                viewModel.onNumberVerificationFailed()
                            }

                            else -> {
                                viewModel.trackAuthFailure()
                                viewModel.onNetworkError()
                            }
                        }
                    })
            )
        } else {
            viewModel.setError(ErrorDialogModel.InvalidShortNumber)
        }
    }
}
