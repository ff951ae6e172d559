/*
 * Stores each new alert card list in the view model's card state and, when alerts are enabled,
 * refreshes the threat count and rebuilds the card list. Breach alerts need identity data first,
 * so when any are present the rebuild goes to FetchIdentityAlertItemModelCoroutine on the IO
 * dispatcher. Otherwise the cards are built right away.
 */
package app.alert4

import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.ui.dashboard.alert.AlertCardUiState
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import com.att.mobilesecurity.ui.dashboard.alert.FetchIdentityAlertItemModelCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlertListUpdateHandler(private val viewModel: AlertListViewModel) : (List<AlertCardUiState>?) -> Unit {

    override fun invoke(p1: List<AlertCardUiState>?) {
        // The list must be non-null; a null value throws here before any state is changed.
        val alerts = p1!!
        // The full list is stored on every call, even when alerts are disabled.
        viewModel.alertCardStateFlow.update {
            it.copy(alertList = alerts.toMutableList())
        }
        if (viewModel.isEnabled) {
            // The threat count covers all cards, not only breach cards.
            viewModel.uiStateFlow.value = AlertListUiState(alerts.size)
            // Cards are split by type, keeping their order: BreachAlert cards go to identityAlerts
            // and every other card goes to alertCardList.
            val identityAlerts = arrayListOf<AlertCardUiState>()
            val alertCardList = arrayListOf<AlertCardUiState>()
            alerts.forEach { alertItem ->
                if (alertItem.type is DashboardAlert.BreachAlert) {
                    identityAlerts.add(alertItem)
                } else {
                    alertCardList.add(alertItem)
                }
            }
            if (identityAlerts.isNotEmpty()) {
                val identityCardItems = identityAlerts.mapNotNull { it.type as? DashboardAlert.BreachAlert }
                // The fetch gets both lists and runs in viewModelScope, so it is cancelled along
                // with the view model.
                viewModel.viewModelScope.launch(viewModel.ioThread) {
                    FetchIdentityAlertItemModelCoroutine(viewModel, identityCardItems, alertCardList).fetch()
                }
            } else {
                // With no breach cards, the view model's list is emptied first so that cards from
                // an earlier update are not kept alongside the new ones.
                viewModel.alertCardList.clear()
                viewModel.buildAlertCards(alertCardList)
            }
        }
    }
}
