/*
 * Lifecycle callback for the summary view model. On each resume it starts three coroutines on the
 * IO dispatcher and subscribes to the identity cache items stream, and it ignores every other
 * event. Results reach the model through the coroutine bodies, InsightItemsMapper and
 * ErrorHandler.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dailycheckin.ErrorHandler
import app.passwords.ActionDispatcher
import app.support.AppUtils
import insight.AssetBreachesObserver
import insight.InsightItemsMapper
import insight.IsVaultUnlockedCoroutine
import insight.OnResumeCoroutine
import insight.SummaryViewModel
import kotlinx.coroutines.launch

internal class ResumeLifecycleObserver(
    private val viewModel: SummaryViewModel,
) : (LifecycleOwner, Lifecycle.Event) -> Unit {
    override fun invoke(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The three launches are independent coroutines, so their launch order does not
            // sequence their work.
            AppUtils.getViewModelScope(viewModel).launch(viewModel.ioDispatcher, block = OnResumeCoroutine(viewModel, null))
            AppUtils.getViewModelScope(viewModel).launch(viewModel.ioDispatcher, block = AssetBreachesObserver(viewModel, null))
            AppUtils.getViewModelScope(viewModel).launch(viewModel.ioDispatcher, block = IsVaultUnlockedCoroutine(viewModel, null))
            val itemsObservable = viewModel.identityCacheManager.observeItems()

            // Items are produced on the computation scheduler and delivered on the main scheduler,
            // so the mapper and the error handler run on main.
            val itemsScheduledObservable =
                itemsObservable.subscribeOn(viewModel.computationScheduler)
                    .observeOn(viewModel.mainScheduler)

            val subscription =
                itemsScheduledObservable.subscribe(
                    ActionDispatcher(4, InsightItemsMapper(viewModel)),
                    ErrorHandler(viewModel, 16),
                )

            // The subscription is kept in the model's disposables collection alongside its other
            // subscriptions.
            viewModel.disposables.add(subscription)
        }
    }
}
