/*
 * Save action for the account profile screen. It first calls b on the keyboard controller when one
 * exists. It then runs an Rx chain built from the profile view model's callable, mapper,
 * schedulers and result and error handlers.
 */
package app.navigation

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.account3.IndexedAction1
import app.account3.IndexedFunc1Alt
import accountdetails.AccountProfileViewModel
import accountdetails.ProfileCallable
import accountdetails.ProfileEmailToggleHandler
import accountdetails.ProfileSaveHandler
import app.analytics8.ErrorDispatchAction
import app.bootstrap.DispatchingAction0
import app.util.addSubscription
import rx.Observable

internal class HideKeyboardAndSubscribeAction(private val keyboardController: SoftwareKeyboardController?, private val viewModel: AccountProfileViewModel) : () -> Unit {
    override fun invoke() {
        // The controller is nullable; without one this call is skipped and the save chain still
        // runs.
        keyboardController?.b()
        val subscription = Observable.fromCallable(ProfileCallable(viewModel, 0))
            .map(IndexedFunc1Alt(4, ProfileEmailToggleHandler(viewModel)))
            .subscribeOn(viewModel.mainScheduler)
            .observeOn(viewModel.ioScheduler)
            .doOnSubscribe(DispatchingAction0(viewModel, 1))
            .subscribe(
                IndexedAction1(3, ProfileSaveHandler(viewModel)),
                ErrorDispatchAction(viewModel, 3)
            )
        // The subscription is passed to addSubscription together with the view model's
        // compositeSubscription, and no other reference to it is kept here.
        addSubscription(subscription, viewModel.compositeSubscription)
    }
}
