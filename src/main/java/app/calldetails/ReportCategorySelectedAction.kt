package app.calldetails

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import kotlinx.coroutines.flow.update

class ReportCategorySelectedAction(
    private val viewModel: CallDetailsViewModel
) : (HiyaSpamType) -> Unit {
    override fun invoke(hiyaSpamType: HiyaSpamType) {
        val atomicReference = viewModel.reportDialogState
        // Only nuisance keeps the earlier subcategory id; every other type resets it to -1. Risk
        // and not spam can be submitted at once, while nuisance stays disabled until
        // SpamCategorySelectedAction picks a subcategory.
        atomicReference.update { reportDialogState ->
            reportDialogState.copy(
                selectedReportCategory = hiyaSpamType,
                selectedSpamCategoryId = if (hiyaSpamType == HiyaSpamType.NUISANCE) reportDialogState.selectedSpamCategoryId else -1,
                isSubmitEnabled = hiyaSpamType == HiyaSpamType.RISK || hiyaSpamType == HiyaSpamType.NOT_SPAM
            )
        }
    }
}
