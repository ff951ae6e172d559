/*
 * Submits a call report built from the current report dialog state. It maps the chosen report type
 * to a category item, builds a ReportCallInfo and launches the report in the view model scope.
 * When the number or the category is missing, it launches a separate coroutine with those nullable
 * values instead.
 */
package app.calldetails

import androidx.lifecycle.viewModelScope
import app.obsanex.ReportCallInfo
import app.obsanex.SelectedNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import hiya.calls.model.ReportCategory2
import kotlinx.coroutines.launch

class ReportCallAction(
    private val viewModel: CallDetailsViewModel
) : (SelectedNumber?, Boolean) -> Unit {

    override fun invoke(selectedNumber: SelectedNumber?, isBlocked: Boolean) {
        val state = viewModel.reportDialogStateFlow.value

        // Not spam and risk take the first item of that spam type. Nuisance takes the item whose
        // id matches the chosen subcategory id, and that id is reset to -1 whenever another type
        // is picked. Any other type, or a null item list, gives null.
        val selectedCategory: ReportCategory2? =
            when (state.selectedReportCategory) {
                HiyaSpamType.NOT_SPAM ->
                    state.callCategoryItems
                        ?.firstOrNull { it.spamType == HiyaSpamType.NOT_SPAM }

                HiyaSpamType.RISK ->
                    state.callCategoryItems
                        ?.firstOrNull { it.spamType == HiyaSpamType.RISK }

                HiyaSpamType.NUISANCE ->
                    state.callCategoryItems
                        ?.firstOrNull { it.id == state.selectedSpamCategoryId }

                else -> null
            }


        // Looked up by the same subcategory id. It may be null and is passed on as it is.
        val selectedSpamCategory = state.jaltaTecCategories?.firstOrNull { it.categoryId == state.selectedSpamCategoryId }

        // The report is sent only when all three checks pass. If the device is offline but both
        // values are present, neither branch matches and nothing happens.
        if (viewModel.checkConnectivity() && selectedNumber != null && selectedCategory != null) {

            val reportedCallInfo = ReportCallInfo(
                selectedNumber = selectedNumber,
                categoryId = selectedCategory.id,
                userComment = state.description,
                isBlocked = isBlocked
            )

            val coroutineScope = viewModel.viewModelScope

            coroutineScope.launch {
                ReportCallLambda(
                    viewModel = viewModel,
                    reportedCallInfo = reportedCallInfo,
                    selectedNumber = selectedNumber,
                    selectedSpamCategory = selectedSpamCategory,
                )
            }
        } else if (selectedNumber == null || selectedCategory == null) {
            val coroutineScope = viewModel.viewModelScope
            coroutineScope.launch {
                ReportCallLogCoroutine(viewModel, selectedNumber, selectedCategory)
            }
        }
    }
}
