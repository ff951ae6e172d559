package antivirus.params

import app.cache3.CallbackUseCase
import app.result.Outcome
import io.reactivex.rxjava3.observers.DisposableObserver
import notification.viewmodel.NotificationViewModel

class ReactiveStateViewModel(
    private val repository: NotificationViewModel,
) : CallbackUseCase<Unit, Any>() {

    private val subscriber = object : DisposableObserver<Any?>() {
        override fun onNext(event: Any?) {
            // Each event must be an Outcome, and it replaces the current result.
            @Suppress("UNCHECKED_CAST")
            result.value = event as Outcome<Any>
        }

        override fun onError(throwable: Throwable) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Disposing on clear stops further events. Errors and completion are ignored, so the last
     * result remains.
     */
    override fun onCleared() {
        subscriber.dispose()
    }

    override fun observeStatus(params: Unit) {
        repository.subscribe(subscriber)
    }

    companion object {

    }
}
