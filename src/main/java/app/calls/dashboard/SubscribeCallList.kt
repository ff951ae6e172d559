/*
 * Handles each category list along two independent paths: a coroutine in the presenter's scope
 * running UpdateCallCategories, and an Rx chain. The chain transforms the list, flat-maps it
 * through CategoryDetailsLoader, maps it with CategoryStateMapper and delivers it to
 * CategoryStateConsumer. Repeated equal results are dropped. Work is subscribed on the I/O
 * scheduler and observed on the main one, and the subscription joins the presenter's composite
 * subscription.
 */
package app.calls.dashboard

import androidx.lifecycle.viewModelScope
import app.account3.MapFunctionDispatcher
import app.account3.ObservableFunctionDispatcher
import app.account3.RxActionAdapter
import app.analytics8.Func1Adapter
import app.calllog5.filterEmptyCalls
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import kotlinx.coroutines.launch
import rx.internal.util.ScalarSynchronousObservable

internal class SubscribeCallList(
    private val viewModel: ElroRioDashboardPresenter,
) : (List<HiyaCallCategory>) -> Unit {
    override fun invoke(callsCategories: List<HiyaCallCategory>) {
        viewModel.viewModelScope.launch(block = UpdateCallCategories(viewModel, callsCategories))
        // An error at any stage reaches DashboardErrorAction instead of the consumer.
        val subscription = filterEmptyCalls(ScalarSynchronousObservable.create(callsCategories))
            .map(Func1Adapter(25, CategoryListTransform))
            .flatMap(ObservableFunctionDispatcher(18, CategoryDetailsLoader(viewModel)))
            .map(MapFunctionDispatcher(23, CategoryStateMapper(viewModel)))
            .distinctUntilChanged()
            .subscribeOn(viewModel.ioScheduler)
            .observeOn(viewModel.mainScheduler)
            .subscribe(RxActionAdapter(19, CategoryStateConsumer(viewModel)), DashboardErrorAction(1, viewModel))
        viewModel.compositeSubscription.add(subscription)
    }
}
