/*
 * Turns a phone-number search into an observable of lookup results that is mapped with the
 * searched number. A valid national number starts a details lookup on the I/O scheduler, delivered
 * on the main scheduler. An invalid number gives a single result that carries an error.
 */
package app.calls.dashboard

import app.account3.ObservableFunctionDispatcher
import app.analytics8.Action1Adapter
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import cyvero.CyveRoResult
import rx.Observable

class SearchNumberHandler(private val viewModel: ElroRioViewModel) :
    (HiyaPhoneNumber) -> Observable<*> {
    override fun invoke(hiyaPhoneNumber: HiyaPhoneNumber): Observable<*> = with(viewModel) {
        val phoneNumberDetailsObservable =
            if (phoneNumberInteractor.isValidNumber(hiyaPhoneNumber.nationalNumber ?: "")) {
                // Only this branch turns on the progress flag, and it does so before the lookup
                // starts.
                blockingSettingsState.value = blockingSettingsState.value.copy(isShowProgress = true)
                cyveRoDataProvider.fetchPhoneNumberDetails(hiyaPhoneNumber)
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .doOnNext(Action1Adapter(23, ReverseLookupErrorHandler(viewModel)))
            } else {
                // No lookup runs here; subscribers get exactly one result holding the error.
                Observable.just(
                    CyveRoResult(
                        error = RuntimeException(
                            "onSearchClicked subscription on error"
                        )
                    )
                )
            }
        phoneNumberDetailsObservable.map(
            ObservableFunctionDispatcher(
                25, PhoneNumberPairMapper(
                    hiyaPhoneNumber
                )
            )
        )
    }
}
