/*
 * Loads the call reports for one phone number as soon as the view model is created, and exposes
 * them as a read-only state flow. The fetch runs in viewModelScope, so it is cancelled if the view
 * model is cleared first. Until the fetch completes, observers see an empty list.
 */
package app.lorravan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events3.CallDetailsEvents
import app.calllog.HiyaReportItemUiState
import lorravan.CallReportRepository
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LorraVanViewModel(
    private val phoneNumber: HiyaPhoneNumber,
    private val repository: CallReportRepository,
    private val callDetailsViewEvent: CallDetailsEvents,
) : ViewModel() {

    private val _state = MutableStateFlow(LorraVanState())
    val state: StateFlow<LorraVanState> = _state.asStateFlow()

    private var items = emptyList<HiyaReportItemUiState>()

    init {
        getLorraVanWithComments()
    }

    private fun getLorraVanWithComments() {
        viewModelScope.launch {
            // The fetched list is kept in items and then copied into the state, which makes
            // observers emit the new list.
            items = repository.fetchLorraVan(phoneNumber)
            _state.update { it.copy(items = this@LorraVanViewModel.items) }
        }
    }

}
