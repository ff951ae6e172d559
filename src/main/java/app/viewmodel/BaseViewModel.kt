/*
 * Base view model that holds Rx subscriptions until the model is cleared and publishes one-off
 * events through LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.navigation2.BaseParcelable
import app.navigation2.ValueHolder
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.util.NetworkMonitor
import rx.subscriptions.CompositeSubscription

abstract class BaseViewModel(
    val dependencies: NetworkMonitor? = null) :
    BaseNetworkStateChangeViewModel(dependencies) {
    val disposables = CompositeSubscription()
    val events: MutableLiveData<ValueHolder<BaseParcelable>> =
        MutableLiveData<ValueHolder<BaseParcelable>>()
    public override fun onCleared() {
        // clear unsubscribes everything added so far and leaves the composite usable for new
        // subscriptions.
        disposables.clear()
    }

    /**
     * Setting value must happen on the main thread; each event is wrapped in a new ValueHolder.
     */
    fun emitEvent(event: BaseParcelable) {
        events.value = ValueHolder(event)
    }
}
