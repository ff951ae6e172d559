/*
 * Stores the picked nuisance subcategory id and enables submit, since choosing a subcategory
 * completes the nuisance choice.
 */
package app.calldetails

import kotlinx.coroutines.flow.update

class SpamCategorySelectedAction(
    private val viewModel: CallDetailsViewModel
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val atomicReference = viewModel.reportDialogState
        atomicReference.update { it.copy(selectedSpamCategoryId = id, isSubmitEnabled = true ) }
    }
}
