/*
 * Debounced search over the view model's available companies. After a one-second delay it stores
 * the query in a separately launched coroutine. It then keeps the companies whose lowercased name
 * contains the lowercased query, using the default locale. The UI state is updated twice, first
 * for the in-progress flag and then for the no-match flag. The filtered list replaces the search
 * results.
 */
package app.addservice

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.breach4.BreachPackageItem as AddServiceListItem
import app.addservice.BreachNewsViewModel as ManageServicesViewModel

class OnSearchTextChangeCoroutine(
    private val viewModel: ManageServicesViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Wait for typing to settle before searching
        delay(1000)
        val result = ArrayList<AddServiceListItem>()

        // The query is stored in its own coroutine, so the filtering below does not wait for it.
        viewModel.viewModelScope.launch { PerformSearchCoroutine(viewModel, query).invoke() }

        if (!TextUtils.isEmpty(query)) {
            viewModel._addServiceState.update { old -> AddServiceUiState.copy(old, 0, true, false, false, 0x1D) }
            val str = query.lowercase(Locale.getDefault())
            result.addAll(
                viewModel.availableCompanies.filter { item ->
                item.name.lowercase(Locale.getDefault()).contains(str, false)
            })
        } else {
            viewModel._addServiceState.update { old -> AddServiceUiState.copy(old, 0, false, false, false, 0x1D) }
        }

        val hasExistingQuery = query.isEmpty().not()
        // For example, a query of "xyz" that matches no company name gives true, and an empty
        // query always gives false.
        val showNoMatchingServiceView = hasExistingQuery && result.isEmpty()
        viewModel._addServiceState.update { old ->
            AddServiceUiState.copy(old, 0, false, false, showNoMatchingServiceView, 0x0F)
        }
        viewModel._searchResults.update { result }
    }
}
