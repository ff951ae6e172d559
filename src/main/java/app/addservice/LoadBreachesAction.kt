/*
 * Starts adding the selected services that are not yet installed: it sets the badge to in
 * progress, passes their names to OnStringsFetchedAction on the worker scheduler, and reports the
 * outcome on the observe scheduler to AddSuccessAction or AddCompaniesErrorHandler. Both handlers
 * get the monitored-service count taken before the add starts. The success handler gets the
 * wrapper built with onSuccess, and the error handler gets the one built with onFailure.
 */
package app.addservice

import kotlinx.coroutines.flow.update

class LoadBreachesAction(
    val owner: BreachNewsViewModel,
    val onToggle: (Boolean) -> Unit,
    val onSuccess: () -> Unit,
    val onFailure: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val dismiss = CancelAction(onToggle, onSuccess)

        val cancel = DismissAction(onToggle, onFailure)

        owner.badgeState.update { it.copy(isProgress = true) }
        val selectedCompsNames = owner.selectedItems.map { it.name }

        val totalMonitoredServices = owner.itemsByCompanyState.value.values.sumOf { it.size }

        val selectedCompsNotInstalled = owner.selectedItems.filter { !it.installed }

        val names = selectedCompsNotInstalled.map { it.name }
        val items =
            rx.internal.util.ScalarSynchronousSingle.create(names).flatMapCompletable(OnStringsFetchedAction(owner))

        val subscription =
            items.subscribeOn(owner.workerScheduler).observeOn(owner.observeScheduler)
                .subscribe(
                    AddSuccessAction(totalMonitoredServices, names, owner, dismiss),
                    AddCompaniesErrorHandler(totalMonitoredServices, owner, cancel)
                )
        // Keeping the subscription in the owner's disposables ties it to the view model's other
        // subscriptions.
        owner.disposables.add(subscription)
    }
}
