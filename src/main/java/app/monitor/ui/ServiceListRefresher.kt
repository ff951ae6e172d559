/*
 * Adds the selected breach services by company name on a worker scheduler. It flags progress in
 * the badge state first and hands the outcome to success and failure actions on the observe
 * scheduler.
 */
package app.monitor.ui

import app.addservice.AddCompaniesAction
import app.addservice.BreachNewsViewModel
import app.addservice.DeleteSuccessAction
import app.addservice.OnDeleteFailure
import app.util.addTo
import kotlinx.coroutines.flow.update
import rx.Completable
import rx.internal.util.ScalarSynchronousSingle

/**
 * Action that adds the selected breach services and tracks the resulting subscription
 */
class ServiceListRefresher(
    private val viewModel: BreachNewsViewModel
) : () -> Unit {

    override fun invoke() {
        val servicesToAdd = viewModel.selectedItems
        // With nothing selected, no progress flag is set and no work starts.
        if (servicesToAdd.isNotEmpty()) {
            viewModel.badgeState.update {
                it.copy(isProgress = true)
            }

            // Count of services already tracked, summed over every company's list; for example,
            // lists of 2 and 3 give 5. It is taken before the add, so both result handlers receive
            // the pre-add total.
            val alreadyAddedServicesCount = viewModel.itemsByCompanyState.value.values.sumOf { it.size }

            val companyNames = servicesToAdd.map { it.name }
            // The name list is emitted once, and the add runs on the worker scheduler. The
            // subscription joins the view model's composite subscription.
            ScalarSynchronousSingle.create(companyNames).flatMapCompletable(AddCompaniesAction(viewModel))
                .subscribeOn(viewModel.workerScheduler)
                .observeOn(viewModel.observeScheduler)
                .subscribe(
                    DeleteSuccessAction(alreadyAddedServicesCount, servicesToAdd, viewModel),
                    OnDeleteFailure(
                        viewModel,
                        alreadyAddedServicesCount
                    )
                )
                .addTo(viewModel.compositeSubscription)
        }
    }
}
