/*
 * Requests a new pin by passing the phone number through PhoneNumberStripper and then
 * DeviceAuthenticateFunction. The work runs on the view model's IO scheduler, and results arrive
 * on its UI scheduler. ResendCodeSuccessHandler handles success, and failures are only logged.
 */
package app.state3

import app.util.withMinimumDelay
import rx.Single
import java.util.concurrent.TimeUnit

class ResendCodeAction(
    private val viewModel: VerificationScreenViewModel,
    private val phoneNumber: String
) : () -> Unit {

    /**
     * Requests a new verification pin for the phone number.
     */
    override fun invoke() {
        viewModel.apply {
            Single
                .just(phoneNumber)
                .map(PhoneNumberStripper(this))
                .flatMap(DeviceAuthenticateFunction(this))
                .toObservable()
                .withMinimumDelay(2L, TimeUnit.SECONDS)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doAfterTerminate {
                    // Runs after both success and error, so the Resend button's loading state is
                    // cleared however the request ends.
                    uiState.value = uiState.value.copy(pinRequestInProgress = false)
                }
                .subscribe(
                    ResendCodeSuccessHandler(this),
                    { throwable -> appLogger.error("Failed to resend verification pin", throwable) }
                )
                .apply {
                    // The subscription is kept with the view model's other disposables rather than
                    // dropped.
                    disposables.add(this)
                }
        }
    }
}
