package app.addservice

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.breach4.AddServiceListItem

class OnSearchTextChangeCoroutine(
    private val viewModel: ManageServicesViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Wait for typing to settle before searching
        delay(1000)
        val result = ArrayList<AddServiceListItem>()

        // The query is published in a separate coroutine, so the filtering below does not wait for
        // it.
        viewModel.viewModelScope.launch { PerformSearchCoroutine(viewModel, query).invoke() }

        if (!TextUtils.isEmpty(query)) {
            viewModel.badgeState.update { old -> old.copy(isSearch = true) }
            val str = query.lowercase(Locale.getDefault())
            // Case-insensitive match on item names in the default locale; the matches become the
            // selected items.
            result.addAll(
                viewModel.pendingItems.filter { item ->
                pt0.u_2.s(
                    item.name.lowercase(Locale.getDefault()),
                    str,
                    false
                )
            })
        } else {
            viewModel.badgeState.update { old -> old.copy(isSearch = false) }
        }

        val hasExistingQuery = query.isEmpty().not()
        // The no-match view shows only for a non-empty query with zero results; an empty query
        // leaves the list empty and hides it.
        val showNoMatchingServiceView = hasExistingQuery && result.isEmpty()
        viewModel.badgeState.update { old ->
            old.copy(showNoMatchingServiceView = showNoMatchingServiceView)
        }
        viewModel.selectedItemsState.update { result }
    }
}
